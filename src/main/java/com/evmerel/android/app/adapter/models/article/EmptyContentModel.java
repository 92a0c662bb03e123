/*
 * Placeholder row that inflates the no_content layout. bind does nothing, so the row always shows
 * the layout as inflated.
 */
package com.evmerel.android.app.adapter.models.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.recyclerview.ViewModel;

public class EmptyContentModel extends ViewModel<EmptyContentModel.ViewHolder> {
    @Override
    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.no_content,  parent, false);
        ViewHolder holder = new EmptyContentModel.ViewHolder(view);
        return holder;
    }

    @Override
    public void bind(ViewHolder holder, int position) {

    }

    /**
     * Adds nothing to the base holder, but as a class of its own it gives this row a view type
     * separate from other models.
     */
    static public class ViewHolder extends ViewModel.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
