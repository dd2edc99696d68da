/*
 * Keeps one instance of each of the two tab fragments so callers can reach them through the
 * getters. getItem supplies them to FragmentPagerAdapter, and instantiateItem updates the fields
 * so the getters follow the fragments actually attached.
 */
package com.prisanor.FeiNuoOwner.adapter.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.prisanor.FeiNuoOwner.view.fragment.FreeTravelFrament;
import com.prisanor.FeiNuoOwner.view.fragment.TastingFrament;

/**
 * 首页标签页: page 0 is 品鉴会 (TastingFrament), page 1 自由行 (FreeTravelFrament).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final String[] tabs;
    /**
     * Created with the adapter and replaced in instantiateItem when the manager supplies a
     * different instance.
     */
    private TastingFrament tastingFrament = new TastingFrament();
    private FreeTravelFrament freeTravelFrament = new FreeTravelFrament();

    public ViewPagerAdapter(FragmentManager fm, FragmentActivity activity, String[] tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 yields the free-travel page; getCount keeps positions at 0 or
        // 1.
        return position == 0 ? tastingFrament : freeTravelFrament;
    }

    /**
     * The pager may hand back a page that the fragment manager kept from before, so the page
     * really shown is the one kept here.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof TastingFrament) {
            tastingFrament = (TastingFrament) fragment;
        } else if (fragment instanceof FreeTravelFrament) {
            freeTravelFrament = (FreeTravelFrament) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Capped at 2 because getItem knows only two pages: three tabs still give 2 pages, and one
        // tab gives 1.
        return tabs == null ? 0 : Math.min(tabs.length, 2);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position stays below tabs.length because getCount never exceeds it.
        return tabs[position];
    }

    /** 品鉴会 page */
    public TastingFrament getTastingFrament() {
        return tastingFrament;
    }

    /** 自由行 page */
    public FreeTravelFrament getFreeTravelFrament() {
        return freeTravelFrament;
    }
}
