/*
 * Shows a paged list of news flashes in a RecyclerView, with one progress footer row after the
 * last item. Consecutive items that share a release date are grouped under a single date header;
 * the other items in the group show a divider instead. setList replaces the backing list and
 * refreshes every row. getItemCount, getItemViewType and onBindViewHolder all read that same list,
 * so the footer sits at index newsList.size(). setRecyclerViewUtil supplies the load-complete flag
 * that the footer reads.
 */
package com.evmerel.android.app.pro.adapter;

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
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashListAdapter extends RecyclerView.Adapter{

    private final static int TYPE_NEWS = 0;
    private final static int TYPE_PROGRESS = 1;

    /**
     * setList replaces this with the caller's list object rather than copying its items.
     */
    List<NewsFlash> newsList = new ArrayList<>();

    /**
     * Read only while binding the footer, and only when the list size is a multiple of 10, because
     * the check short-circuits; in that case it must already be set.
     */
    private RecyclerViewUtil recyclerViewUtil;

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows and no footer. Five items give 6 rows, and row 5 is the
        // footer.
        return newsList.size() > 0 ? newsList.size() + 1 : newsList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The one position equal to the list size is the footer. With an empty list the row count
        // is 0, so this case never comes up.
        return position == newsList.size() ? TYPE_PROGRESS : TYPE_NEWS;
    }

    private static void onItemClick(View view) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderNewsFlash){
            ViewHolderNewsFlash viewHolder = (ViewHolderNewsFlash) holder;
            NewsFlash newsFlash = newsList.get(position);
            String content = newsFlash.getHeadline();
            viewHolder.contentText.setText(content);
            // The first row always shows its own date as a header.
            if (position == 0){
                viewHolder.timeText.setText(newsFlash.getDate_released());
                viewHolder.dividerText.setVisibility(View.GONE);
                viewHolder.timeText.setVisibility(View.VISIBLE);
            }else {
                // Compares this row's date string with the row above. For dates A, A, B, rows 0
                // and 2 show headers and row 1 shows the divider.
                String prevItemDate = newsList.get(position - 1).getDate_released();
                String thisItemDate = newsFlash.getDate_released();
                if (!prevItemDate.equals(thisItemDate)){
                    // Both visibilities are set in every branch because holders are recycled and
                    // may still carry the previous row's state.
                    viewHolder.timeText.setVisibility(View.VISIBLE);
                    viewHolder.dividerText.setVisibility(View.GONE);
                    viewHolder.timeText.setText(thisItemDate);
                }else {
                    viewHolder.timeText.setVisibility(View.GONE);
                    viewHolder.dividerText.setVisibility(View.VISIBLE);
                }
                viewHolder.itemView.setOnClickListener(NewsFlashListAdapter::onItemClick);
            }
        }else {
            // Worked example: 23 items gives 23 % 10 = 3, so setLoading(true) without reading
            // recyclerViewUtil. With 20 items the value comes from getLoadComplete().
            ProgressBarViewHolder loadingHolder = (ProgressBarViewHolder) holder;
            // Only a full page of 10 with more data to come keeps the footer in its other state
            loadingHolder.setLoading(newsList.size() % 10 != 0 || recyclerViewUtil.getLoadComplete());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_NEWS gets the progress-bar layout.
        if (viewType == TYPE_NEWS){
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bt_list_word_item,parent,false);
            return new ViewHolderNewsFlash(mView);
        }else {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar,parent,false);
            return new ProgressBarViewHolder(mView);
        }
    }

    static class ViewHolderNewsFlash extends RecyclerView.ViewHolder{
        @BindView(R.id.id_text)
        TextView contentText;
        @BindView(R.id.id_time_line)
        TextView timeText;
        @BindView(R.id.id_divider)
        TextView dividerText;
        public ViewHolderNewsFlash(View view) {
            super(view);
            // Fills the three annotated fields through ButterKnife.
            ButterKnife.bind(this,view);
        }
    }

    public void setList(List<NewsFlash> newsList){
        this.newsList = newsList;
        // Full refresh, so every row, including the footer, is bound again.
        notifyDataSetChanged();
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

}
