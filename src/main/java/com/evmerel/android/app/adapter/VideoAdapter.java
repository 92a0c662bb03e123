/*
 * Shows videos as big-image rows, followed by one progress row once the list has items. The owner
 * supplies the list with setList and the RecyclerViewUtil with setRecyclerViewUtil. The util must
 * be set before any progress row is bound, since binding reads it. setList only swaps the
 * reference, so the owner must notify the adapter itself.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so counts and view types work before setList is called.
     */
    private List<Video> videos = new ArrayList<>();
    private RecyclerViewUtil recyclerViewUtil;

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_PROGRESS = 1;


    @Override
    public int getItemCount() {
        // For example, 5 videos give 6 rows, the last one the progress row, and 0 videos give 0
        // rows.
        return videos.size() == 0 ? videos.size() : videos.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        return position == videos.size() ? VIEW_TYPE_PROGRESS : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Branches on the view type, matching the holder that onCreateViewHolder made for this
        // position.
        if (getItemViewType(i) == VIEW_TYPE_ITEM) {
            BigImageViewHolder holder = (BigImageViewHolder) viewHolder;
            // The whole list goes to the holder along with the row's own video.
            holder.bindVideoInList(videos.get(i), videos);
        } else if (getItemViewType(i) == VIEW_TYPE_PROGRESS) {
            ((ProgressBarViewHolder) viewHolder).setLoading(recyclerViewUtil.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();

        // Any type other than the progress type is built as a big-image row.
        if (viewType == VIEW_TYPE_PROGRESS) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, viewGroup, false);
            return new ProgressBarViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, viewGroup, false);
            return new BigImageViewHolder(view, context);
        }
    }

    /**
     * Keeps the caller's list object and does not notify the adapter.
     */
    public void setList(List<Video> videos) {
        this.videos = videos;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil util) {
        this.recyclerViewUtil = util;
    }

}
