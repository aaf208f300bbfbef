/*
 * Lists word rows read through DataManager in a fast-scroll RecyclerView and filters them by the
 * search query. showWords opens the database, builds a new WordAdapter from loadWords, closes the
 * database and then attaches the adapter. onCreateView calls showWords once the list exists, and
 * setUserVisibleHint calls it again whenever the page becomes visible after that. Subclasses
 * change only loadWords to pick which rows are shown.
 */
package com.peldedex.grammartestultimate.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.adapters.WordAdapter;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.model.TestResult;

import java.util.ArrayList;

/**
 * The common words with a search box; the list is read again whenever its tab comes into view,
 * so favorites changed on the other tab show.
 */
public class EssentialWordsFragment extends SearchListFragment {
    private FastScrollRecyclerView recyclerView;
    private WordAdapter adapter;

    /**
     * Runs while the database is open; this is the hook that subclasses override to choose the
     * rows.
     */
    protected ArrayList<TestResult> loadWords(DataManager dataManager) {
        return dataManager.getAllWords();
    }

    /**
     * The rows are read before close is called, so the adapter gets a finished list. Each call
     * replaces the adapter.
     */
    private void showWords() {
        DataManager dataManager = new DataManager(getActivity());
        dataManager.createDatabase();
        dataManager.openDatabase();
        adapter = new WordAdapter(getActivity(), loadWords(dataManager));
        dataManager.close();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // recyclerView is null until onCreateView has run, and the hint can arrive before that, so
        // the reload waits for the view.
        if (isVisibleToUser && recyclerView != null)
            showWords();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves the SearchView's own handling in place.
        adapter.filter(query);
        return false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.irregular_fragment, container, false);
        setHasOptionsMenu(true);
        recyclerView = (FastScrollRecyclerView) rootView.findViewById(R.id.lvPractice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showWords();
        return rootView;
    }
}
