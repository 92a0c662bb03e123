/*
 * Footer row of a list, inflated from progress_bar by two factories. It holds a progress bar, a
 * load-all text, a container and a return-to-top control. setLoading always leaves exactly one of
 * the progress bar and the text visible.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressBarViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.pulldown_footer_loading)
    public MaterialProgressBar progressBar;
    @BindView(R.id.load_all)
    public TextView loadAll;
    @BindView(R.id.container)
    public RelativeLayout container;
    /** Return-to-top control of the footer; lists with few rows hide it. */
    @BindView(R.id.return_top)
    public View return_top;

    public ProgressBarViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public TextView getLoadAll() {
        return loadAll;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            progressBar.setVisibility(View.GONE);
            loadAll.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            loadAll.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates against the parent so the parent supplies layout params, without attaching the
     * view.
     */
    public static ProgressBarViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
        return new ProgressBarViewHolder(view);
    }


    /**
     * Variant with a white background and FrameLayout params of full width and zero height, so the
     * footer starts with no height.
     */
    public static ProgressBarViewHolder createFullWidth(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
        view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new ProgressBarViewHolder(view);
    }
}
