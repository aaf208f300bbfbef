/*
 * Base for screens that show tabs above a ViewPager: subclasses supply the tab titles and the
 * pager adapter, and onCreateView builds one tab per title and links tabs and pager both ways. The
 * pages are added to the manager from getFragmentManager, not to a child manager. For that reason
 * onDestroyView removes them by tag when this fragment itself is being removed, and keeps them
 * when only its view is torn down.
 */
package com.peldedex.grammartestultimate.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldedex.grammartestultimate.R;

/**
 * Tabs over a ViewPager. Its pages live in the activity's FragmentManager, as support-v4 r7 has
 * no child manager, so they are removed with this screen and made anew when it comes back.
 */
public abstract class PagerTabFragment extends Fragment {
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    protected abstract String[] getTabTitles();

    protected abstract FragmentPagerAdapter createPagerAdapter(FragmentManager fm, int tabCount);

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment, container, false);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        for (String title : getTabTitles())
            tabLayout.addTab(tabLayout.newTab().setText(title));
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // The tab count equals the number of titles, so the adapter and the tabs agree on how many
        // pages there are.
        pagerAdapter = createPagerAdapter(getFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // Swiping moves the tab indicator; the next line makes a tab tap move the pager.
        viewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        return rootView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Only when the fragment is leaving. A plain view teardown keeps the pages.
        if (isRemoving()) {
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>".
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                // For example, with a pager id of 7, page 1 is looked up as
                // "android:switcher:7:1". A page that was never created returns null and is
                // skipped.
                Fragment page = getFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
                if (page != null)
                    ft.remove(page);
            }
            // commitAllowingStateLoss lets the removal go through even after the activity's state
            // has been saved, where commit would throw.
            ft.commitAllowingStateLoss();
        }
    }
}
