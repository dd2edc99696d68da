/*
 * Hands a fixed list of fragments to a ViewPager, one page per entry. FragmentPagerAdapter calls
 * getItem only for a position whose fragment the manager does not already hold.
 */
package com.prisanor.FeiNuoOwner.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器: one page per fragment in the list, in list order.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is stored by reference, not copied, so later edits to it change the pages.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
