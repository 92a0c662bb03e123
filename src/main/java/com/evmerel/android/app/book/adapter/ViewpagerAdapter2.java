/*
 * Supplies a ViewPager with BaseFragment pages and their tab titles. Pages and titles are kept in
 * two separate lists that are only ever appended to. Each append calls notifyDataSetChanged, and
 * getCount follows the page list alone.
 */
package com.evmerel.android.app.book.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.android.app.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerAdapter2<T extends BaseFragment> extends FragmentStatePagerAdapter {

    private List<T> items = new ArrayList<>();
    private List<String> titles=new ArrayList<>();

    public ViewpagerAdapter2(FragmentManager fm) {
        super(fm);
    }



    @Override
    public T getItem(int position) {
        return items.get(position);
    }


    public void addItems(List<T> list) {
        items.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addTitles(List<String> list){
        titles.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed separately from pages, so addTitles must have supplied at least
        // getCount() titles or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
