/*
 * Serves a caller-supplied list of fragments to a state-saving pager, taking the page count and
 * each page directly from that list.
 */
package com.evmerel.android.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.fragments = list;
    }

    /**
     * This only replaces the list reference; nothing here calls notifyDataSetChanged.
     */
    public void setFragments(List<Fragment> list) {
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }
}
