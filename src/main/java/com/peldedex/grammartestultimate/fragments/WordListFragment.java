package com.peldedex.grammartestultimate.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.adapters.SpokenAdapter;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.util.ArrayList;

/**
 * The speaking topics with a search box. The adapter filters a copy, so GrammarUtils.speakingTopics
 * keeps every topic at its index for SpokenDetail.
 */
public class WordListFragment extends Fragment implements SearchView.OnQueryTextListener {
    private SpokenAdapter adapter;

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        adapter.filter(query);
        return false;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.search_menu, menu);
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        MenuItemCompat.setActionView(menu.findItem(R.id.search), searchView);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.irregular_fragment, container, false);
        setHasOptionsMenu(true);
        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) rootView.findViewById(R.id.lvPractice);
        adapter = new SpokenAdapter(getActivity(), new ArrayList<>(GrammarUtils.speakingTopics));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
