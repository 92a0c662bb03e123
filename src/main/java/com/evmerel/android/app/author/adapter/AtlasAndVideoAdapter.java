/*
 * Shows an author's mixed list of atlases, articles and videos as big-image rows, followed by one
 * footer row that reflects the shared RecyclerViewUtil's load state. getItemCount reserves the
 * footer slot and getItemViewType marks it. onCreateViewHolder inflates the matching layout and
 * records the parent's Context. onBindViewHolder dispatches on each item's runtime class. Tapping
 * an atlas row opens its detail screen through that recorded Context and sends a tracking event.
 */
package com.evmerel.android.app.author.adapter;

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
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.zhuge.ZhugeUtil;

import java.util.List;

public class AtlasAndVideoAdapter extends RecyclerView.Adapter {
    /**
     * Assigned in onCreateViewHolder, so it stays null until the first holder is created;
     * openAtlas depends on it and casts it to BaseActivity.
     */
    private Context context;
    private List<Object> items;
    private final RecyclerViewUtil recyclerViewUtil;
    /**
     * View type of the footer row; every data row uses type 0.
     */
    private final int progressViewType = 1;

    public AtlasAndVideoAdapter(List<Object> items, RecyclerViewUtil recyclerViewUtil) {
        this.items = items;
        this.recyclerViewUtil = recyclerViewUtil;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows at all, not even the footer, so getItemViewType is
        // never reached with a null list.
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            // One extra slot holds the footer; for example, 3 items give a count of 4, with the
            // footer at position 3.
            return items.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last item is the footer; positions 0 to size-1 map
        // directly onto items.
        if (position == items.size()) {
            return progressViewType;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
        if (getItemViewType(adapterPosition) == progressViewType) {
            ProgressBarViewHolder viewHolder = (ProgressBarViewHolder) holder;
            // The footer shows the load-complete flag read from the shared RecyclerViewUtil at
            // bind time.
            viewHolder.setLoading(recyclerViewUtil.getLoadComplete());
        } else {
            BigImageViewHolder viewHolder = (BigImageViewHolder) holder;
            // Items must be Atlas, Article or Video; anything else falls through to the Video
            // cast.
            if(items.get(adapterPosition) instanceof Atlas){
                Atlas atlas = (Atlas) items.get(adapterPosition);
                // Bound even without a cover image (the default picture shows), so a recycled row
                // never keeps the previous item.
                viewHolder.bindAtlasWithSource(atlas, "author", "");
                // The listener is replaced on every bind, so a recycled row opens the atlas it
                // currently shows.
                viewHolder.itemView.setOnClickListener(v -> {
                    openAtlas(atlas, v);
                });
            }else if (items.get(adapterPosition) instanceof Article) {
                viewHolder.bindArticle((Article) items.get(adapterPosition));
            } else {
                viewHolder.bindVideo((Video) items.get(adapterPosition));
            }
        }
    }

    private void openAtlas(Atlas atlas, View v) {
        // The atlas guid and title go to the detail fragment, which is started on the hosting
        // activity with the fragment class name as its tag.
        AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
        ((BaseActivity) context).startFragment(fragment, AtlasDetailParentFragment.class.getName());
        // Records a view event carrying the source and the atlas title as attributes.
        ZhugeUtil.getInstance().trackWithAttrs("用户-查看图集", "来源", "作者", "图集标题", atlas.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for later clicks as well as for inflation.
        context = parent.getContext();
        if (viewType == progressViewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.recommend_big_image_item, parent, false);
            return new BigImageViewHolder(v, context);
        }
    }

}
