package com.peldedex.grammartestultimate.adapters;

import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.r;

import com.peldedex.grammartestultimate.fragments.EssentialWordsFragment;
import com.peldedex.grammartestultimate.fragments.FavoriteWordsFragment;

public class TabPagerAdapter extends r {
    int tabCount;

    public TabPagerAdapter(m fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;

    }

    // fragment shown for the given tab
    @Override
    public h a(int pos) {
        h fragment = null;
        // Positions other than 0 and 1 return null, so tabCount must not exceed 2.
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
    public int b() {
        return tabCount;
    }

}
