package com.peldedex.grammartestultimate.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldedex.grammartestultimate.adapters.GrammarTabsAdapter;

/**
 * English grammar screen: the lesson groups and the tenses in two tabs.
 */
public class GrammarTabFragment extends PagerTabFragment {
    /**
     * One tab per title, in this order; the length of this array sets how many pages the adapter
     * gets.
     */
    protected String[] getTabTitles() {
        return new String[]{"Grammar", "Tenses"};
    }

    protected FragmentPagerAdapter createPagerAdapter(FragmentManager fm, int tabCount) {
        return new GrammarTabsAdapter(fm, tabCount);
    }
}
