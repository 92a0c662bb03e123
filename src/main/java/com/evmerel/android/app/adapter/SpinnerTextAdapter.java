/*
 * Spinner adapter for plain strings that inflates one layout for the closed selection and another
 * for the rows of the open drop-down, filling the text view in each. Both paths recycle rows
 * through a small holder stored in the view tag, and item ids are positions.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evmerel.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerTextAdapter extends BaseAdapter implements SpinnerAdapter {
	private Context context;
	private List<String> items = new ArrayList<>();
	private int layoutResId;//下拉后文字样式
	private int dropDownResId;//下拉框文字样式

	/**
	 * Both layouts must contain a TextView with the id text from com.evmerel.android.app.R; the list is kept
	 * as given, not copied.
	 */
	public SpinnerTextAdapter(Context context, int layout, int dropDownLayout, List<String> items) {
		this.context = context;
		this.layoutResId = layout;
		this.dropDownResId = dropDownLayout;
		this.items = items;
	}

	/**
	 * Called for the rows of the open list; it uses dropDownResId, while getView uses layoutResId.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		DropDownHolder holder;
		// The first use inflates the row and stores its TextView in a holder; later binds only
		// reset the text.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(dropDownResId, null);
			holder = new DropDownHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (DropDownHolder) convertView.getTag();
		}
		// Reads items directly, so a position outside the list throws IndexOutOfBoundsException.
		holder.textView.setText(items.get(position));
		return convertView;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Draws the selected item shown while the spinner is closed.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layoutResId, null);
			holder = new TextHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		holder.textView.setText(items.get(position));
		return convertView;
	}

	/**
	 * Two separate holder classes keep the tags of the two layouts apart, even though each caches
	 * only the text view.
	 */
	static class DropDownHolder {
		TextView textView;
	}

	static class TextHolder {
		TextView textView;
	}
}
