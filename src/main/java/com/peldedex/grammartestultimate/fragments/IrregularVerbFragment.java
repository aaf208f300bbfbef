/*
 * Lists irregular verbs in a fast-scrolling list and filters them from a search field in the
 * action bar. onViewCreated copies GrammarUtils.irregularVerbs and hands the copy to an
 * IrregularVerbAdapter. onCreateOptionsMenu places a SearchView in the menu with this fragment as
 * its listener, and each change to the query text goes to the adapter's filter.
 */
package com.peldedex.grammartestultimate.fragments;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.adapters.IrregularVerbAdapter;
import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.model.Certificate;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.util.ArrayList;

public class IrregularVerbFragment extends Fragment implements SearchView.OnQueryTextListener {
 private FastScrollRecyclerView recyclerView;
 private SearchView searchView;
 private IrregularVerbAdapter adapter;
 private ArrayList<Certificate> verbs;
 /**
  * Package-private, unlike the other fields; holds the inflated irregular_fragment layout.
  */
 View rootView;

 /**
  * Copies the shared GrammarUtils.irregularVerbs, so filtering never shrinks the list that the next
  * visit starts from.
  */
 public void loadVerbs()
  {
    this.verbs = new ArrayList<>();
    this.verbs.addAll(GrammarUtils.irregularVerbs);
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning false leaves submit to the SearchView's default handling, which uses the
    // searchable info set in onCreateOptionsMenu.
    return false;
  }

  @Override
  public boolean onQueryTextChange(String query) {
    // Filters on every keystroke; the adapter exists from onViewCreated on.
    this.adapter.filter(query);
    return false;
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);

    // Removes any items already in the menu before the search item is added.
    menu.clear();

    menuInflater.inflate(R.menu.search_menu, menu);

    SearchManager searchManager = (SearchManager)getActivity().getSystemService(Context.SEARCH_SERVICE);

    MenuItem searchItem = menu.findItem(R.id.search);

    // The cast requires the host to be MainActivity; the action bar's themed context styles the
    // SearchView to match the bar.
    this.searchView = new SearchView(((MainActivity)getActivity()).getSupportActionBar().getThemedContext());

    // COLLAPSE_ACTION_VIEW lets the item shrink to an icon and expand into the search field.
    MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

    MenuItemCompat.setActionView(searchItem, this.searchView);

    this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));

    this.searchView.setSubmitButtonEnabled(true);
    // With false, the field shows expanded rather than as an icon.
    this.searchView.setIconifiedByDefault(false);

    this.searchView.setOnQueryTextListener(this);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.irregular_fragment, container, false);
    // Registers for onCreateOptionsMenu, which sets up the search field.
    setHasOptionsMenu(true);
    return this.rootView;
  }

  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    this.recyclerView = ((FastScrollRecyclerView)view.findViewById(R.id.lvPractice));

    loadVerbs();

    // Fixed size tells the RecyclerView that changes to its items do not change its own size.
    this.recyclerView.setHasFixedSize(true);
    this.adapter = new IrregularVerbAdapter(getActivity(), this.verbs);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

    this.recyclerView.setLayoutManager(layoutManager);
    this.recyclerView.setAdapter(this.adapter);
  }
}
