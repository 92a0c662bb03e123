/*
 * List item that inflates the progress_bar layout into its own holder and fills in nothing, so
 * every position it occupies shows the layout as inflated.
 */
package com.evmerel.android.app.adapter.models;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.recyclerview.ViewModel;

public class ProgressBarModel extends ViewModel<ProgressBarModel.ViewHolder> {

    @Override
    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.progress_bar, parent, false);
        ViewHolder holder = new ProgressBarModel.ViewHolder(view);
        return holder;
    }

    /**
     * Leaves the holder's view as inflated, so reusing it at another position needs no reset.
     */
    @Override
    public void bind(ProgressBarModel.ViewHolder holder, int position) {

    }

    public static class ViewHolder extends ViewModel.ViewHolder {
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
