/*
 * Shows a list in which each entry is itself a four-column grid of rights. Every row inflates the
 * same layout into a ProRightsViewHolder3, hides that holder's title bar and gives it a
 * four-column grid. Binding casts the entry at that position to a List and hands it to the holder.
 * setList, like the other adapters here, does not notify RecyclerView.
 */
package com.evmerel.android.app.pro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;

import java.util.ArrayList;
import java.util.List;

public class ProRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    List<Object> items = new ArrayList<>();

    public ProRightAdapter(Context context) {
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_item_set_golden2, parent, false);

        ProRightsViewHolder3 viewHolder3 = new ProRightsViewHolder3(view);
        viewHolder3.titleLayout.setVisibility(View.GONE);
        viewHolder3.recyclerView.setLayoutManager(new GridLayoutManager(context,4));

        return viewHolder3;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry leaves the row unbound, so a reused holder keeps showing the grid from its
        // previous position.
        if (items.get(position) == null) {
            return;
        }
        // Every non-null entry must be a List, or this cast fails at bind time. The raw cast
        // checks nothing about the elements, so a list of other types fails only later, when the
        // inner adapter reads an item.
        List rightsList = (List) items.get(position);
        ((ProRightsViewHolder3) holder).updateRights(rightsList);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setList(List<Object> items) {
        this.items = items;
    }
}
