/*
 * Supplies the fragments for a pager whose tab count the caller fixes. Position 0 is a new
 * EssentialWordsFragment and position 1 a new FavoriteWordsFragment. No page titles are supplied
 * here.
 */
package com.peldedex.grammartestultimate.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldedex.grammartestultimate.fragments.EssentialWordsFragment;
import com.peldedex.grammartestultimate.fragments.FavoriteWordsFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    int tabCount;

    /**
     * getItem has fragments only for positions 0 and 1, so tabCount is expected to be 2 or less.
     */
    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;

    }

    // fragment shown for the given tab
    @Override
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        switch (pos){
            case 0:
                fragment = new EssentialWordsFragment();
                break;
            case 1:
                fragment = new FavoriteWordsFragment();
                break;
        }
        return fragment;
    }

    // number of tabs
    @Override
    public int getCount() {
        return tabCount;
    }

}
