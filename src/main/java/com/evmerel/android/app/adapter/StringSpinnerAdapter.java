/*
 * Spinner adapter over strings where the closed view and the drop-down rows use separate
 * caller-given layouts, each of which must contain a TextView with id text. Both getView and
 * getDropDownView recycle rows through a holder stored in the view tag. The list is held by
 * reference, so edits by the caller show after notifyDataSetChanged.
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

public class StringSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    private final Context context;
    /**
     * The constructor replaces this empty list with the caller's; a null list there makes getCount
     * throw NullPointerException.
     */
    private List<String> items = new ArrayList<>();
    private final int layoutRes;
    private final int dropDownRes;

    /**
     * Holder for rows made by getView; getDropDownView uses its own holder type, so the tag's type
     * depends on which method inflated the view.
     */
    static class SpinnerViewHolder {
        TextView label;
    }

    static class SpinnerDropDownHolder {
        TextView label;
    }

    /**
     * layoutRes is used for the closed spinner view and dropDownRes for the open list rows.
     */
    public StringSpinnerAdapter(Context context, int layoutRes, int dropDownRes, List<String> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.dropDownRes = dropDownRes;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SpinnerDropDownHolder holder;
        if (v == null) {
            // Inflated with no parent, so the drop-down row's root has no layout params until the
            // spinner supplies them.
            v = LayoutInflater.from(context).inflate(dropDownRes, null);
            holder = new SpinnerDropDownHolder();
            holder.label = (TextView) v.findViewById(R.id.text);
            v.setTag(holder);
        } else {
            // The cast assumes convertView was inflated by this method; a view from getView
            // carries a SpinnerViewHolder and would fail here.
            holder = (SpinnerDropDownHolder) v.getTag();
        }
        holder.label.setText(items.get(position));
        return v;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        SpinnerViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new SpinnerViewHolder();
            holder.label = (TextView) v.findViewById(R.id.text);
            v.setTag(holder);
        } else {
            // The cast assumes convertView was inflated by getView, since drop-down rows carry the
            // other holder type.
            holder = (SpinnerViewHolder) v.getTag();
        }
        holder.label.setText(items.get(position));

        return v;
    }
}
