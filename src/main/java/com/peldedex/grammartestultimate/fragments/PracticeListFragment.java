/*
 * Shows the tests of one grammar level with their stored best scores and opens a test when a row
 * is tapped. onCreate picks the level key from the pager position argument, and onCreateView only
 * sets up the list. onResume builds a fresh TestListAdapter from the scores loaded for that key.
 * The fragment is the adapter's click listener, and onTestClick starts GrammarTestActivity with
 * the row position and the level key.
 */
package com.peldedex.grammartestultimate.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.activities.GrammarTestActivity;
import com.peldedex.grammartestultimate.adapters.TestListAdapter;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

/**
 * The tests of one level with their best scores; tab 0 is level 1, tab 1 level 2.
 */
public class PracticeListFragment extends Fragment implements TestListAdapter.OnTestClickListener {
    private RecyclerView recyclerView;
    private String level;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle. Any position other than 0 maps to "level2", e.g. 1 or 5.
        level = getArguments().getInt("pager_position_test") == 0 ? "level1" : "level2";
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.irregular_fragment, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lvPractice);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return rootView;
    }

    public void onResume() {
        super.onResume();
        // Read on each resume, so a best score saved by a finished test shows at once.
        int[] scores = GrammarUtils.loadScores(AppConfig.testsPerLevel, getActivity(), level);
        // The adapter gets the score array, the flags GrammarUtils.toPositiveFlags derives from
        // it, and a boolean that is true only for the second level.
        recyclerView.setAdapter(new TestListAdapter(getActivity(), scores,
                GrammarUtils.toPositiveFlags(scores), level.equals("level2"), this));
    }

    @Override
    public void onTestClick(int position) {
        Intent intent = new Intent(getActivity(), GrammarTestActivity.class);
        // These two extras together name the test: the position within the level and the level
        // key.
        intent.putExtra("id_practice", position);
        intent.putExtra("level_test", level);
        startActivity(intent);
        // Called right after startActivity so that the new screen slides in from the side.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }
}
