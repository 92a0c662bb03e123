/*
 * Shows atlases as large image rows followed by a loading footer, and opens an atlas's detail
 * screen when its row is tapped. The list and the RecyclerViewUtil are supplied through setters.
 * With a null or empty list no rows appear, not even the footer. Each tap starts
 * AtlasDetailParentFragment on the host activity with the atlas's guid and title, and records a
 * tracking event.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.BigImageViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.List;

public class AtlasAdapter extends RecyclerView.Adapter {
    private Context context;
    private RecyclerViewUtil recyclerViewUtil;
    private List<Atlas> atlases;
    private final int TYPE_PROGRESS = 1;
    
    private void openAtlasDetail(Atlas atlas, View view) {
        AtlasDetailParentFragment atlasDetailFragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
        ((BaseActivity) context).startFragment(atlasDetailFragment, AtlasDetailParentFragment.class.getName());
        // Records an event with fixed labels plus the atlas title.
        ZhugeUtil.getInstance().trackWithAttrs("\u7528\u6237-\u67e5\u770b\u56fe\u96c6", "\u6765\u6e90", "\u4f5c\u8005", "\u56fe\u96c6\u6807\u9898", atlas.getTitle());
    }
    
    @Override
    public int getItemCount() {
        if (atlases == null || atlases.size() == 0) {
            return 0;
        }
        // With 6 atlases the count is 7 and position 6 is the footer.
        return atlases.size() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        if (position == atlases.size()) {
            return TYPE_PROGRESS;
        }
        // Every position before the footer uses type 0, the image row.
        return 0;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PROGRESS) {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            progressBarViewHolder.setLoading(recyclerViewUtil.getLoadComplete());
        } else {
            BigImageViewHolder viewHolder = (BigImageViewHolder) holder;
            Atlas atlas = atlases.get(position);
    
            // The row is bound even when the atlas has no cover image (the default picture shows),
            // so a recycled row never keeps the previous atlas.
            viewHolder.bindAtlasWithSource(atlas, "author", "");
            // The lambda captures this row's atlas, and the listener is replaced on every bind, so
            // a recycled row opens the atlas it now shows.
            viewHolder.itemView.setOnClickListener(v -> openAtlasDetail(atlas, v));
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_PROGRESS) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false);
        return new BigImageViewHolder(view, context);
    }
    
    public void setList(List<Atlas> atlases) {
        // Stores the list without notifying observers, so the rows change only when the list is
        // next redrawn or notified.
        this.atlases = atlases;
    }
    
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
