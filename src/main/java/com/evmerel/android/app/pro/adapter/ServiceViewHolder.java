/*
 * Holds one service list row and looks up its title, text and see-more views once when it is
 * created. bind then only sets the title and body text and leaves seeMore untouched.
 */
package com.evmerel.android.app.pro.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;

public class ServiceViewHolder extends RecyclerView.ViewHolder {
    public final TextView text;
    public final TextView title;
    public final TextView seeMore;
    ServiceViewHolder(View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.text);
        title = itemView.findViewById(R.id.title);
        seeMore = itemView.findViewById(R.id.see_more);
    }
    public void bind(String t,String s) {
        title.setText(t);
        text.setText(s);
    }
}
