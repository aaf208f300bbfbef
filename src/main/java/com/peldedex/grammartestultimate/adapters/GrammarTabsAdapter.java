/*
 * Supplies the pages and tab titles for a two-page pager. Position 0 is a new GrammarInUseFragment
 * and position 1 a new TenseFragment. The page count comes from the caller, not from the titles
 * array.
 */
package com.peldedex.grammartestultimate.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldedex.grammartestultimate.fragments.GrammarInUseFragment;
import com.peldedex.grammartestultimate.fragments.TenseFragment;

public class GrammarTabsAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[] { "Grammar", "Tenses" };
    int tabCount;
    /**
     * Only positions 0 and 1 have a fragment and a title, so tabCount is expected to be 2 or less.
     */
    public GrammarTabsAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;

    }

    // fragment shown for the given tab
    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        switch (pos){
            case 0:
                fragment = new GrammarInUseFragment();
                break;
            case 1:
                fragment = new TenseFragment();
                break;
        }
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
