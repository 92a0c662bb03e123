package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>{@link RecyclerView.ViewHolder} for the empty state, exposing its image.</p>
 */
public class EmptyCommentViewHolder extends RecyclerView.ViewHolder {
    public ImageView emptyImage;

    public EmptyCommentViewHolder(View itemView) {
        super(itemView);
        // The image is looked up once at construction. If the inflated layout has no view with
        // this id, emptyImage is null.
        emptyImage = itemView.findViewById(2131362623);
    }
}
