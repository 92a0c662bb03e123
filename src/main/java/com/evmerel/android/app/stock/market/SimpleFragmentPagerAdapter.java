/*
 * Feeds a pager with a fixed list of fragments, one page per entry, plus optional tab titles taken
 * from a parallel list by position.
 */
package com.evmerel.android.app.stock.market;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.Arrays;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments;
    private List<String> titles;

    public SimpleFragmentPagerAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
        super(fragmentManager);
        // Arrays.asList wraps the array without copying, so the list is fixed-size and writes to
        // the array show through.
        this.fragments = Arrays.asList(fragments);
    }

    public SimpleFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    public SimpleFragmentPagerAdapter(FragmentManager fragmentManager, Fragment[] fragments, String[] titles) {
        this(fragmentManager, fragments);
        this.titles = Arrays.asList(titles);
    }

    public SimpleFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        this(fragmentManager, fragments);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles list must be at least as long as fragments, or get throws here. A
        // null or empty list falls back to the base class, which returns null.
        if (this.titles != null && this.titles.size() > 0) {
            return this.titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
