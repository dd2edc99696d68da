/*
 * Picks a booking form fragment for each tab from its label text, with one page per label.
 */
package com.prisanor.FeiNuoOwner.adapter.home.makeAnAppointment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prisanor.FeiNuoOwner.view.home.MakeAnAppointment.EvaluationMeetingMAAFrament;
import com.prisanor.FeiNuoOwner.view.home.MakeAnAppointment.FreeTravelMAAFrament;

/**
 * 预约客户的标签页: a "品鉴会" tab shows the tasting booking form, a "自由行" tab the free-travel
 * form. No tabs, no pages.
 */
public class MakeAnAppointmentPagerAdapter extends FragmentPagerAdapter {
    private final String[] tabs;

    public MakeAnAppointmentPagerAdapter(FragmentManager fm, Activity activity, String[] tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The match is on the exact label text, so any other label, null included, gets the
        // free-travel form. A new fragment is built on each call, which FragmentPagerAdapter makes
        // only for pages the manager does not already hold.
        if ("品鉴会".equals(tabs[position])) {
            return new EvaluationMeetingMAAFrament();
        }
        return new FreeTravelMAAFrament();
    }

    @Override
    public int getCount() {
        // A null tabs array gives zero pages, so neither getItem nor getPageTitle runs.
        return tabs == null ? 0 : tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }
}
