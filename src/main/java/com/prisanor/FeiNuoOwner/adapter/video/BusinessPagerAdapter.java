/*
 * Fragment pager for video playback whose page count is the smaller of the number of addresses and
 * the number of fragments.
 */
package com.prisanor.FeiNuoOwner.adapter.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.prisanor.FeiNuoOwner.adapter.home.HomePagerAdapter;

import java.util.List;

/**
 * 视频播放页: one player fragment per video address, in the same order.
 */
public class BusinessPagerAdapter extends HomePagerAdapter {
    private final String[] uris;

    public BusinessPagerAdapter(FragmentManager fm, String[] uris, List<Fragment> fragments) {
        super(fm, fragments);
        this.uris = uris;
    }

    @Override
    public int getCount() {
        // Example: 3 addresses and 4 fragments give 3 pages. uris has to be non-null here, since
        // its length is read directly.
        return Math.min(uris.length, super.getCount());
    }
}
