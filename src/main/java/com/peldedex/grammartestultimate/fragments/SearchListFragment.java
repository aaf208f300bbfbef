/*
 * Base for list screens with a search field in the options menu: onCreateOptionsMenu puts a
 * SearchView into the search item and registers this fragment as its listener. Subclasses
 * implement onQueryTextChange to filter their lists. Submitting a query does nothing extra.
 */
package com.peldedex.grammartestultimate.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.activities.MainActivity;

/**
 * A list with a search box in the options menu, as IrregularVerbFragment has; each change of the
 * query goes to onQueryTextChange.
 */
public abstract class SearchListFragment extends Fragment implements SearchView.OnQueryTextListener {
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clearing first drops items that the activity or other fragments added, so only the
        // search item shows.
        menu.clear();
        menuInflater.inflate(R.menu.search_menu, menu);
        // The cast requires the host to be MainActivity; the action bar's themed context makes the
        // field match the toolbar.
        SearchView searchView = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());
        MenuItemCompat.setActionView(menu.findItem(R.id.search), searchView);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
    }
}
