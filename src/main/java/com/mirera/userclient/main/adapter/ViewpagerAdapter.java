/*
 * Gives a ViewPager a caller-supplied list of fragments and a matching title array, with position
 * i indexing both.
 */
package com.mirera.userclient.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; titles[i] is the tab title of fragments[i].
 */
public class ViewpagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    /**
     * Must hold at least as many titles as there are fragments, or getPageTitle throws for the
     * later positions.
     */
    private String[] mTitles;

    public ViewpagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, and
        // the same stored instance comes back each time.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
