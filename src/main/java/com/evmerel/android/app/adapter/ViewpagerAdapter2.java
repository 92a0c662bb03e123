/*
 * Generic fragment pager adapter that reads its pages and their titles by index from two parallel
 * lists.
 */
package com.evmerel.android.app.adapter;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evmerel.android.app.base.BaseFragment;

import java.util.List;

public class ViewpagerAdapter2<T extends BaseFragment> extends FragmentStatePagerAdapter {
	private List<T> items;
	private List<String> titles;

	protected ViewpagerAdapter2() {
		super(null);
	}

	@Override
	public T getItem(int i) {
		return items.get(i);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The titles list must hold an entry for every page index below getCount.
		return titles.get(position);
	}
}
