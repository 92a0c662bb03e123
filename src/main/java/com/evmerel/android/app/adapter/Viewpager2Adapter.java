/*
 * Serves a list of fragments to a ViewPager2, with titles kept in a parallel list for getTitle.
 * Each page id is the fragment's identity hash, and containsItem checks ids against the current
 * list. This lets FragmentStateAdapter tell which pages are gone after the list is replaced.
 */
package com.evmerel.android.app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class Viewpager2Adapter<T extends Fragment> extends FragmentStateAdapter {
    private final List<T> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();


    /**
     * The adapter uses the given Fragment's child fragment manager and lifecycle.
     */
    public Viewpager2Adapter(@NonNull Fragment fragmentActivity) {
        super(fragmentActivity);
    }

    /**
     * Titles are kept apart from the fragments, so position must also be valid for the titles
     * list.
     */
    public CharSequence getTitle(int position) {
        return titles.get(position);
    }

    public void setTitles(List<String> titles) {
        this.titles.clear();
        this.titles.addAll(titles);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public T createFragment(int position) {

        // Hands back the stored instance rather than building a new one.
        if (position < fragments.size())
            return fragments.get(position);
        else
            return null;
    }

    public void setTitlesAndFragments(List<String> titles, List<T> fragments) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the fragments. For example, 3 titles and no fragments give no pages.
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The same fragment instance always gets the same id, so a page keeps its state while it
        // stays in the list.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        // A linear scan, checking the id against each fragment in the current list.
        for (T fragment : fragments)
            if (System.identityHashCode(fragment) == itemId)
                return true;
        return false;
    }

    /**
     * Returns the internal list itself, and changes made through it do not notify the adapter.
     */
    public List<T> getList(){
        return fragments;
    }

    /**
     * Replaces only the fragments and leaves the titles as they were.
     */
    public void setList(List<T> list) {
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }


}
