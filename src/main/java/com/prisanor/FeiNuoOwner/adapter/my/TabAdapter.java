/*
 * Supplies fragments and tab titles to a ViewPager. The page count comes from the title list, and
 * page i shows entry i of fragmentList, so both lists must line up.
 */
package com.prisanor.FeiNuoOwner.adapter.my;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisanor.FeiNuoOwner.R;

import java.util.List;

/**
 * tablayout的adapter界面
 */
public class TabAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> list;
    private Context context;

    public TabAdapter(List<Fragment> fragmentList, List<String> date, FragmentManager fm, Context context) {
        super(fm);
        this.fragmentList = fragmentList;
        this.list = date;
        this.context = context;
    }

    /**
     * Inflates the unselected tab layout and returns its TextView, set to the title at position,
     * rather than the inflated root.
     */
    public View getTabView(int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_tablayout_unselect, null);
        TextView text = view.findViewById(R.id.tab_item_textview);
        text.setText(list.get(position));
        return text;
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        // Counts titles only; fragmentList needs at least this many entries, or getItem fails for
        // the extra pages.
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position);
    }

}
