/*
 * Two-tab pager screen over the word lists. The titles come from string resources through
 * getString, which needs the fragment to be attached. TabPagerAdapter supplies the pages for the
 * tab count that PagerTabFragment passes in.
 */
package com.peldedex.grammartestultimate.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.adapters.TabPagerAdapter;

/**
 * Common words screen: all words and the favorite words in two tabs.
 */
public class WordsTabFragment extends PagerTabFragment {
    protected String[] getTabTitles() {
        return new String[]{getString(R.string.words), getString(R.string.favorites)};
    }

    protected FragmentPagerAdapter createPagerAdapter(FragmentManager fm, int tabCount) {
        return new TabPagerAdapter(fm, tabCount);
    }
}
