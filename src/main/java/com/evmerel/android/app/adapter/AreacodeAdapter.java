/*
 * Feeds a list view with area-code rows, each showing a country name followed by its display code
 * in brackets, with the pinyin initial of that name above it. The initial is shown on the first
 * row and on any row whose initial differs from the row before, so rows group under shared
 * initials only if the list arrives ordered by initial. Rows are recycled through a holder kept in
 * the view tag. Scroll tracking comes from ScrollAwareAdapter.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.AreacodeEntity;
import com.evmerel.android.app.util.AppCommonUtils;

import java.util.List;

public class AreacodeAdapter extends ScrollAwareAdapter {
    private final LayoutInflater inflater;
    /**
     * Stored by reference, so later changes the caller makes to this list show here after
     * notifyDataSetChanged.
     */
    private final List<AreacodeEntity.AllBean> areas;

    public AreacodeAdapter(Context context, List<AreacodeEntity.AllBean> objects) {

        inflater = LayoutInflater.from(context);
        areas = objects;

    }

    /*获取首字母*/
    public String getInitial(String area) {
        return AppCommonUtils.getPinyinInitial(area);
    }


    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int i) {
        return areas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AreacodeViewHolder holder = null;
        if (view == null) {
            holder = new AreacodeViewHolder();
            // Passing the parent with attachToRoot false gives the row the list's layout params
            // without adding it to the parent here.
            view = inflater.inflate(R.layout.areo_list_item, viewGroup, false);
            holder.letterView = (TextView) view.findViewById(R.id.tv_word);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (AreacodeViewHolder) view.getTag();
        }

        String name = areas.get(i).getCountry_name();
        holder.letterView.setText(getInitial(name));
        holder.nameView.setText(name + "(" + areas.get(i).getShow_code() + ")");
        // Visibility is set on every path because a recycled row keeps whatever visibility it had
        // before. For example, if rows 3 and 4 both give initial "B", row 4 hides its letter and
        // row 3 decides for itself by comparing with row 2.
        if (i == 0) {
            holder.letterView.setVisibility(View.VISIBLE);
        } else {
            String lastName = getInitial(areas.get(i - 1).getCountry_name());
            if (getInitial(name).equals(lastName)) {
                holder.letterView.setVisibility(View.GONE);
            } else {
                holder.letterView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Caches the two text views of a row so recycled rows skip findViewById.
     */
    static class AreacodeViewHolder {
        private TextView letterView;
        private TextView nameView;
    }
}
