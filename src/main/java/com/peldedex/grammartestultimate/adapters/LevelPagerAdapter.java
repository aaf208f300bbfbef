/*
 * Gives each pager page a new PracticeListFragment. The page's position is passed under the
 * "pager_position_test" argument, and the fragment reads its level from there. The titles label
 * the first two tabs, and the caller sets the page count.
 */
package com.peldedex.grammartestultimate.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldedex.grammartestultimate.fragments.PracticeListFragment;

public class LevelPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[] { "Level 1", "Level 2" };
    int tabCount;
    /**
     * Only positions 0 and 1 have titles, so tabCount is expected to be at most 2.
     */
    public LevelPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;

    }

    // fragment shown for the given tab
    @Override
    public Fragment getItem(int pos) {
        Bundle args = new Bundle();
        PracticeListFragment fragment = new PracticeListFragment();
        // Example: the second tab gets a fragment whose arguments hold pager_position_test = 1.
        args.putInt("pager_position_test", pos);
        fragment.setArguments(args);

        return fragment;
    }

    // number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }

    // tab title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
