/*
 * Holds a group row's title, see-more view and nested RecyclerView. Each is looked up by id once
 * in the constructor, so binding code can reuse them without searching the view tree again.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;

public class Question72GroupViewHolder extends RecyclerView.ViewHolder {

    public TextView title;
    public TextView seeMore;
    public RecyclerView recyclerView;

    public Question72GroupViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        seeMore = (TextView) itemView.findViewById(R.id.see_more);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
    }
}
