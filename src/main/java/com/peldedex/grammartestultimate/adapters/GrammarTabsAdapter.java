package com.peldedex.grammartestultimate.adapters;

import android.support.v4.a.h;
import android.support.v4.a.m;
import android.support.v4.a.r;

import com.peldedex.grammartestultimate.fragments.GrammarInUseFragment;
import com.peldedex.grammartestultimate.fragments.TenseFragment;

public class GrammarTabsAdapter extends r {

    private String[] titles = new String[] { "Grammar", "Tenses" };
    int tabCount;
    public GrammarTabsAdapter(m fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;

    }

    // fragment shown for the given tab
    @Override
    public h a(int pos) {
        h fragment = null;
        // Only positions 0 and 1 map to a fragment; any other position returns null, so tabCount
        // must stay at most 2.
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
    public int b() {
        return tabCount;
    }

    // tab title
    @Override
    public CharSequence b(int position) {
        // titles has two entries, matching the two positions handled above.
        return titles[position];
    }
}
