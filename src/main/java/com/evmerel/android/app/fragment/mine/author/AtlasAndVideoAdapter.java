/*
 * Feeds a RecyclerView with a mixed list of atlases, articles and videos, each drawn in the large
 * card layout and followed by one trailing progress-bar row. getItemViewType marks the position
 * just past the last item as type 1, and onCreateViewHolder and onBindViewHolder both switch on
 * that type. The footer's loading state comes from the shared LoadMoreHelper, so the owner must
 * call notifyDataSetChanged after changing the helper or the list.
 */
package com.evmerel.android.app.fragment.mine.author;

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
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.util.Analytics;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class AtlasAndVideoAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the owner, because the constructor keeps the passed list itself, so items the
     * owner adds appear after a notify.
     */
    private List<Object> items = new ArrayList<>();
    private LoadMoreHelper recyclerViewUtil;
    /**
     * Taken from the parent in onCreateViewHolder and later cast to BaseActivity when an atlas
     * card is clicked.
     */
    private Context context;

    public AtlasAndVideoAdapter(List<Object> items, LoadMoreHelper recyclerViewUtil) {
        this.items = items;
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemCount() {
        // With no items the footer is hidden too; with 3 items the count is 4, and the extra slot
        // is the progress row.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the footer, for example position 3 of a 3-item list.
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == 1) {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // Passes the helper's load-ended flag to the footer row.
            progressBarViewHolder.setLoading(recyclerViewUtil.isLoadEnded());
        } else {
            BigImageViewHolder bigImageViewHolder = (BigImageViewHolder) holder;
            // Anything that is neither Atlas nor Article is cast to Video, so the list must hold
            // only these three types.
            if (items.get(i) instanceof Atlas) {
                Atlas altas = ((Atlas) items.get(i));
                // Bound even without a cover image (the default picture shows), so a recycled row
                // never keeps the previous item.
                bigImageViewHolder.bindAtlasWithSource(altas, "author", "");
                bigImageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the atlas detail screen with the atlas guid and title, then
                        // reports an analytics event that carries the title.
                        AtlasDetailParentFragment atlasDetailParentFragment = AtlasDetailParentFragment.newInstance(altas.getGuid(), altas.getTitle());
                        ((BaseActivity) context).startFragment(atlasDetailParentFragment, AtlasDetailParentFragment.class.getName());
                        Analytics.getInstance().reportEventPair("用户-查看图集", "来源", "作者", "图集标题", altas.getTitle());
                    }
                });
            } else if (items.get(i) instanceof Article) {
                bigImageViewHolder.bindArticle(((Article) items.get(i)));
            } else {
                bigImageViewHolder.bindVideo(((Video) items.get(i)));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view;
        // Type 1 gets the small progress-bar layout; every other type gets the large card layout.
        if (i == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.progress_bar_small, viewGroup, false);
            return new ProgressBarViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.card_view_atlas_large, viewGroup, false);
        return new BigImageViewHolder(view, context);
    }
}
