/*
 * Recycler item model for a list footer that shows either a spinner or a load-all text. The caller
 * sets the flag through setLoading; bindViewHolder then toggles the two views. createViewHolder
 * inflates progress_bar, and the holder gets its views through ButterKnife.bind.
 */
package com.evmerel.android.app.autotype.models.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.autotype.recyclerview.TypedItem;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressbarModel extends TypedItem<ProgressbarModel.ProgressBarViewHolderInModel>{
    /**
     * Defaults to false, which shows the spinner and hides loadAll.
     */
    private boolean loading;

    @Override
    public void bindViewHolder(ProgressBarViewHolderInModel viewHolder, int adapterPosition) {
        // After binding, exactly one of the two views is visible: true shows loadAll and hides
        // progressBar, and false does the reverse. Both branches set both views, so a recycled
        // holder never keeps its previous state.
        if (loading){
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.loadAll.setVisibility(View.VISIBLE);
        }else {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.loadAll.setVisibility(View.GONE);
        }
    }

    @Override
    public ProgressBarViewHolderInModel createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.progress_bar,parent ,false);
        return new ProgressBarViewHolderInModel(view);
    }

    public static class ProgressBarViewHolderInModel extends TypedItem.ItemHolder{
        @BindView(R.id.pulldown_footer_loading) public MaterialProgressBar progressBar;
        @BindView(R.id.load_all) public TextView loadAll;
        @BindView(R.id.container) public RelativeLayout container;
        public ProgressBarViewHolderInModel(View itemView) {
            super(itemView);
            // Fills the three annotated fields; each view must exist in the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Takes effect only at the next bindViewHolder; a row that is already bound changes only when
     * it is rebound.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
