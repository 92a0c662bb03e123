/*
 * Declares an empty view holder whose protected constructor passes null as its item view.
 */
package com.evmerel.android.app.adapter.pro;

import androidx.recyclerview.widget.RecyclerView;

public class ProRightsViewHolder$ProRightsAdapter$ViewHolder extends RecyclerView.ViewHolder {
    protected ProRightsViewHolder$ProRightsAdapter$ViewHolder() {
        super(null);


    }

}
