/*
 * Pager adapter that serves fragments by position from a list it holds by reference. The list's
 * size is the page count. setmFragments swaps the list and tells the pager to refresh.
 */
package com.android.suitaqu.hancheng.commom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fragments for a ViewPager.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public void setmFragments(ArrayList<Fragment> fragments) {
        mFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list throws here, so the list must be set before the pager asks for pages.
        return mFragments.size();
    }
}
