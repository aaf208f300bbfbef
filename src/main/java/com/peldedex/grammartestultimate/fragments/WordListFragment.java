/*
 * Lists the speaking topics from GrammarUtils.speakingTopics in a fast-scroll list, with the
 * search box supplied by SearchListFragment. onCreateView builds a SpokenAdapter over a new
 * ArrayList copy of the topics, and onQueryTextChange passes each query to that adapter's filter.
 */
package com.peldedex.grammartestultimate.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.adapters.SpokenAdapter;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.util.ArrayList;

/**
 * The speaking topics with a search box. The adapter filters a copy, so GrammarUtils.speakingTopics
 * keeps every topic at its index for SpokenDetail.
 */
public class WordListFragment extends SearchListFragment {
    private SpokenAdapter adapter;

    @Override
    public boolean onQueryTextChange(String query) {
        // Returning false leaves the SearchView's own handling in place.
        adapter.filter(query);
        return false;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.irregular_fragment, container, false);
        setHasOptionsMenu(true);
        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) rootView.findViewById(R.id.lvPractice);
        // Because of the copy, filtering changes only the adapter's list; the shared list keeps
        // its order and size.
        adapter = new SpokenAdapter(getActivity(), new ArrayList<>(GrammarUtils.speakingTopics));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
