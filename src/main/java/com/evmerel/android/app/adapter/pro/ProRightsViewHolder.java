/*
 * Empty view holder whose protected constructor passes null as item view.
 */
package com.evmerel.android.app.adapter.pro;

import androidx.recyclerview.widget.RecyclerView;

public class ProRightsViewHolder extends RecyclerView.ViewHolder {

    protected ProRightsViewHolder() {
        super(null);
    }
}
