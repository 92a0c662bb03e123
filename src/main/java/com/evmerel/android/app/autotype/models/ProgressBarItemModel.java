/*
 * Recycler item model for a loading-footer row. createViewHolder inflates the shared progress_bar
 * layout, and bindViewHolder leaves it untouched, so the row keeps the layout's default look.
 */
package com.evmerel.android.app.autotype.models;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evmerel.android.app.R;
import com.evmerel.android.app.autotype.recyclerview.TypedItem;

public class ProgressBarItemModel extends TypedItem<ProgressBarItemModel.ProgressBarItemViewHolder> {
    /**
     * No per-item data exists, so there is nothing to bind.
     */
    @Override
    public void bindViewHolder(ProgressBarItemViewHolder viewHolder, int adapterPosition) {
        //do nothing
    }

    @Override
    public ProgressBarItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ProgressBarItemViewHolder(inflater.inflate(R.layout.progress_bar, parent, false));
    }

    public static class ProgressBarItemViewHolder extends TypedItem.ItemHolder {
        ProgressBar progressBar;

        public ProgressBarItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
