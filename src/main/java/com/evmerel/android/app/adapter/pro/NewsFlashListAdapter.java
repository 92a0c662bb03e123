/*
 * Shows news flashes grouped by release date, with a load-more footer row after them.
 * setNewsFlashes replaces the whole list and redraws. getItemCount and getItemViewType put the
 * footer at index size, and onCreateViewHolder makes a progress-bar row for it. onBindViewHolder
 * fills either a date-grouped headline row or the footer's loading state. The footer reads the
 * LoadMoreHelper given to setRecyclerViewUtil, so that must be set before any footer is bound.
 */
package com.evmerel.android.app.adapter.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.pro.NewsFlash;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the list reference passed to setNewsFlashes. An empty list gives no rows at all, not
     * even the footer.
     */
    List<NewsFlash> newsFlashes = new ArrayList<>();
    private LoadMoreHelper recyclerViewUtil;

    public void setNewsFlashes(List<NewsFlash> newsFlashes) {
        this.newsFlashes = newsFlashes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // one extra row for the load-more footer when there is content
        if (newsFlashes.size() > 0) {
            return newsFlashes.size() + 1;
        }
        return newsFlashes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the footer, just past the last item: with 3 items, position 3 is the footer
        // and positions 0 to 2 are type 0.
        if (position == newsFlashes.size()) {
            return 1;

        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderNewsFlash) {
            ViewHolderNewsFlash viewHolder = (ViewHolderNewsFlash) holder;
            final NewsFlash newsFlash = newsFlashes.get(position);
            String content = newsFlash.getHeadline();
            viewHolder.contentText.setText(content);

            // The first row always shows its date. Each later row shows its date only when it
            // differs from the row above, and shows the divider otherwise: dates A, A, B give a
            // date on rows 0 and 2 and a divider on row 1. Both visibilities are set in every
            // branch because a reused holder keeps the previous row's state.
            if (position == 0) {
                viewHolder.timeText.setText(newsFlash.getDate_released());
                viewHolder.dividerText.setVisibility(View.GONE);
                viewHolder.timeText.setVisibility(View.VISIBLE);

            } else {
                String lastCreatedAt = newsFlashes.get(position - 1).getDate_released();
                String createdAt = newsFlash.getDate_released();

                // equals is called on the previous row's date, so a null date there throws.
                if (!lastCreatedAt.equals(createdAt)) {
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.dividerText.setVisibility(View.GONE);
                    viewHolder.timeText.setText(createdAt);
                } else {
                    viewHolder.timeText.setVisibility(View.GONE);
                    viewHolder.dividerText.setVisibility(View.VISIBLE);
                }
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // A count that is a multiple of 10 while loading has not ended, such as 20, gives
            // setLoading(false). A count of 23, or an ended load, gives setLoading(true).
            if (newsFlashes.size() % 10 == 0 && !recyclerViewUtil.isLoadEnded()) {
                progressBarViewHolder.setLoading(false);
            } else {
                progressBarViewHolder.setLoading(true);
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 gets an item_newsflash row, and any other type gets the progressbar layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsflash, parent, false);
            NewsFlashListAdapter.ViewHolderNewsFlash holderNewsFlash = new NewsFlashListAdapter.ViewHolderNewsFlash(view);
            return holderNewsFlash;
        } else {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar, parent, false);
            ProgressBarViewHolder newsFlashAdViewHolder = new ProgressBarViewHolder(view1);
            return newsFlashAdViewHolder;
        }
    }

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    static class ViewHolderNewsFlash extends RecyclerView.ViewHolder {
        public ViewHolderNewsFlash(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.text_content)
        TextView contentText;
        @BindView(R.id.text_time)
        TextView timeText;
        @BindView(R.id.text_divider)
        TextView dividerText;
    }
}
