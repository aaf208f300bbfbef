package com.peldedex.grammartestultimate.fragments;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldedex.grammartestultimate.adapters.LevelPagerAdapter;

/**
 * Grammar test screen: the tests of Level 1 and Level 2 in two tabs.
 */
public class LevelTabFragment extends PagerTabFragment {
    /**
     * Order matters: tab position 0 is Level 1 and position 1 is Level 2.
     */
    protected String[] getTabTitles() {
        return new String[]{"Level 1", "Level 2"};
    }

    protected FragmentPagerAdapter createPagerAdapter(FragmentManager fm, int tabCount) {
        return new LevelPagerAdapter(fm, tabCount);
    }
}
