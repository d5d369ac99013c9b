/*
 * Supplies a fixed two-page feed pager: each page's fragment comes from the supplied list and its
 * title from string resources.
 */
package com.valralio.curapatient.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valralio.curapatient.R;

import java.util.List;

public class AdapterActivityFeedPager extends FragmentStatePagerAdapter {

    Context context;

    List<Fragment> fragments;

    public AdapterActivityFeedPager(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Position 0 gets the "new activity" title; every other position, in practice only 1, gets the
     * "all activity" title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.new_activity);
        } else {
            return context.getResources().getString(R.string.all_activity);
        }
    }

    /**
     * The count is fixed at 2 whatever the list's size, so the list must hold at least two
     * fragments or getItem throws for a missing index.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
