/*
 * Serves a list of fragments and a parallel list of titles to a ViewPager. getItemPosition always
 * returns POSITION_NONE, so each notifyDataSetChanged makes the pager drop and rebuild every page,
 * and a replaced list shows at once.
 */
package com.evmerel.android.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapter<T extends Fragment> extends FragmentStatePagerAdapter {
    private final List<T> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    public ViewpagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the internal list, so changes made through it are not notified.
     */
    public List<T> getFragments() {
        return this.fragments;
    }

    public void setFragments(List<T> fragments) {
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    /**
     * Titles and fragments are both replaced before a single notify, so the pager rebuilds once.
     */
    public void setFragmentsAndTitles(List<String> titles, List<T> fragments) {
        this.titles.clear();
        this.titles.addAll(titles);

        this.fragments.clear();
        this.fragments.addAll(fragments);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // The count follows the fragments, so every position has a fragment from getItem.
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public T getItem(int position) {
        // Returns the stored instance, so the same fragment object is handed back for a position.
        if (position < fragments.size())
            return fragments.get(position);
        else
            return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must have an entry for every fragment position.
        return titles.get(position);
    }

}
