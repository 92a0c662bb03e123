/*
 * Recycler item model for an empty-state row: it inflates the no_content layout and binds nothing,
 * so the row shows the layout as inflated.
 */
package com.evmerel.android.app.autotype.models.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.android.app.R;
import com.evmerel.android.app.autotype.recyclerview.TypedItem;

public class NoContentModel extends TypedItem<NoContentModel.NoContentViewHolder> {
    @Override
    public void bindViewHolder(NoContentViewHolder viewHolder, int adapterPosition) {

    }

    @Override
    public NoContentViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent; the RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.no_content, parent, false);

        return new NoContentViewHolder(view);
    }

    public static class NoContentViewHolder extends TypedItem.ItemHolder {

        public NoContentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
