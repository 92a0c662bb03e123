/*
 * Binds a list of Collect entries to rows that show a headline, a formatted creation time and a
 * delete icon, which appears only while delete mode is on. Row height is derived from the width
 * given at construction. A tap on the delete icon is passed by position to a registered listener.
 * setLists and setDelete redraw the rows, while remove and clean change the list without notifying
 * the view.
 */
package com.evmerel.android.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.android.api.bean.basis.Collect;
import com.evmerel.android.app.R;
import com.evmerel.android.app.util.DateUtils;
import com.evmerel.android.app.util.SharedPMananger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectAdapter extends BaseAdapter {

	private Context mContext;
	private List<Collect> lists;
	/**
	 * When true, every bound row shows its delete icon. It is changed through setDelete, which
	 * redraws all rows.
	 */
	private boolean isDelete = false;
	/**
	 * Width in pixels, used only to derive the row height in getView.
	 */
	private int mWindth;
	private onDeleteImageListener listener;

	public CollectAdapter() {

	}

	/**
	 * Keeps the given list object itself rather than a copy, so additions and removals made here
	 * also change the caller's list.
	 */
	public CollectAdapter(Context mContext, List<Collect> lists, int windth) {

		this.mContext = mContext;
		this.lists = lists;
		mWindth = windth;
	}

	public List<Collect> getLists() {
		return lists;
	}

	/**
	 * Appends to the current list instead of replacing it, then redraws. Call clean first to
	 * replace the contents.
	 */
	public void setLists(List<Collect> lists) {
		this.lists.addAll(lists);
		this.notifyDataSetChanged();
	}

	/**
	 * Empties the list without notifying the view, so follow it with notifyDataSetChanged or
	 * setLists.
	 */
	public void clean() {
		lists.clear();
	}

	public onDeleteImageListener getListener() {
		return listener;
	}

	public void setListener(onDeleteImageListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		return lists.size();
	}

	/**
	 * Collects the entity guids of entries whose type is "article", in list order, and skips every
	 * other type.
	 */
	public ArrayList<String> getArticleLists() {
		ArrayList<String> list = new ArrayList<String>();
		for (Collect ca : lists) {
			if (ca.getType().equals("article")) {
				list.add(ca.getEntity_guid());
			}
		}
		return list;
	}

	public Collect getItem(int position) {
		return lists.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Day mode is read only when a row is inflated, so a recycled row keeps the layout it was
		// created with.
		if (convertView == null) {
			if (SharedPMananger.getInstance(mContext).getDayMode()) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listview_item, null);
			} else {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listview_item_night, null);
			}
		} else {
			view = convertView;
		}
		// Height scales with the width passed in, using a 136:640 ratio and integer division. For
		// example, 720 gives 720*136/640 = 153. The width fills the parent.
		AbsListView.LayoutParams pa = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mWindth * 136 / 640);
		view.setLayoutParams(pa);
		ImageView delete_img = (ImageView) view
				.findViewById(R.id.bv_collect_delete_img);
		if (isDelete)
			delete_img.setVisibility(View.VISIBLE);
		else
			delete_img.setVisibility(View.GONE);
		Collect ca = lists.get(position);
		TextView title_text = (TextView) view
				.findViewById(R.id.bv_collect_titleText_textview);

		TextView time_text = (TextView) view
				.findViewById(R.id.bv_collect_time_textview);
		title_text.setText(ca.getHeadLine());

		// Time_created holds seconds as a numeric string, and multiplying by 1000 gives the
		// milliseconds Date expects, so "60" becomes 60000 ms. A non-numeric value throws
		// NumberFormatException.
		time_text.setText(DateUtils.formatDateF(new Date(Long.parseLong(ca
				.getTime_created()) * 1000)));
		// The click reports the bound position to the listener, which is called without a null
		// check, so it must be set before the icon is tapped.
		delete_img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				listener.onImageDeleteListener(position);

			}
		});
		return view;
	}

	/**
	 * Removes by index and does not redraw.
	 */
	public void remove(int position) {

		lists.remove(position);

	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
		this.notifyDataSetChanged();
	}

	public interface onDeleteImageListener {

		public void onImageDeleteListener(int position);

	}
}
