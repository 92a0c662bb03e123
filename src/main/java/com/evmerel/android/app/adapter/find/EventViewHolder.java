/*
 * RecyclerView row holder for an event section with a title, a "see more" label and a nested
 * vertical list. The nested list gets its own FindEventRecommendAdapter, created once per holder
 * and kept across rebinds, so whoever binds this row feeds data through the adapter field.
 */
package com.evmerel.android.app.adapter.find;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.layoutmanager.MyLinearLayoutManager;

public class EventViewHolder extends RecyclerView.ViewHolder {


    final FindEventRecommendAdapter adapter;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.see_more)
    TextView seeMore;

    public EventViewHolder(View itemView, Context context) {
        super(itemView);
        // Binding has to come first; recyclerView is still null until ButterKnife fills it from
        // itemView.
        ButterKnife.bind(this, itemView);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // One adapter per holder, created here rather than on each bind, so a recycled row reuses
        // it.
        adapter = new FindEventRecommendAdapter(context);
        recyclerView.setAdapter(adapter);
    }
}
