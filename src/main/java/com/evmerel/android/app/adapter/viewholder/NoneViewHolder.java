/*
 * RecyclerView holder that only wraps its item view and binds no child views.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NoneViewHolder extends RecyclerView.ViewHolder {
    public NoneViewHolder(View itemView) {
        super(itemView);
    }
}
