/*
 * Shows a list of strings, one per row, using the list_item layout and a holder kept in the row
 * tag. The list is held by reference, so the caller's later edits show after notifyDataSetChanged.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmerel.android.app.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> items;

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }


    public String getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringListViewHolder holder = null;
        if (convertView == null) {
            holder = new StringListViewHolder();
            // Inflated with no parent, so the row's root has no layout params until the list view
            // supplies them.
            convertView = View.inflate(context, R.layout.list_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        } else {
            holder = (StringListViewHolder) convertView.getTag();
        }

        // A null entry skips setText, so a recycled row keeps the text of whatever item it showed
        // before.
        if (getItem(position) != null && getItem(position) != null)
            holder.textView.setText(getItem(position));

        return convertView;
    }

    /**
     * Public holder so other code can read the row's text view from its tag.
     */
    public static class StringListViewHolder {
        public TextView textView;
    }
}
