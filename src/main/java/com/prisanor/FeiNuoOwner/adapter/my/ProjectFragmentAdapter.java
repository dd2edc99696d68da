/*
 * Adds page titles to the fragment pages of HomePagerAdapter.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prisanor.FeiNuoOwner.adapter.home.HomePagerAdapter;

import java.util.List;

/**
 * Fragment pages with titles: page i shows fragments[i] under titles[i].
 */
public class ProjectFragmentAdapter extends HomePagerAdapter {
    private final String[] titles;

    public ProjectFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list, so titles needs at least as many entries as
        // there are fragments, or this index goes out of range.
        return titles[position];
    }
}
