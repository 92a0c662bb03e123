/*
 * Gives a pager one TopicFragment per Category item, keyed by the item's guid and titled by its
 * title. The list is used as passed in, so its size fixes the page count.
 */
package com.evmerel.android.app.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.android.app.bean.Category;

import java.util.List;

public class TopicListAdapter extends FragmentStatePagerAdapter {
    private final List<Category> categories;

    public TopicListAdapter(@NonNull FragmentManager fm, List<Category> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and the guid reaches it through its arguments.
        return TopicFragment.newInstance(categories.get(position).getGuid());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();

    }
}
