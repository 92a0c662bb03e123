/*
 * Base adapter that keeps a context, an item list and one row layout id. It inflates that layout
 * into a plain BaseViewHolder for every row and counts rows from the list, leaving binding to
 * subclasses.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<K, VH extends BaseRecyclerAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    protected List<K> items = new ArrayList<>();
    protected final int layoutId;


    public BaseRecyclerAdapter(Context context, List<K> items, int layoutId) {
        this.context = context;
        // Replaces the empty list from the field initializer, and a null list here makes
        // getItemCount throw.
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        View view = LayoutInflater.from(this.context).inflate(this.layoutId, null);
        VH holder = (VH) new BaseViewHolder(view);
        return holder;
    }

    public void setItems(List<K> items) {
        // Only swaps the reference, so the RecyclerView is not notified here.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
