/*
 * Shows an author's mixed list of Article and Atlas entries as RecyclerView rows, followed by one
 * load-more footer row when the list is non-empty. The caller supplies the list through setItems
 * and a LoadMoreHelper through setRecyclerViewUtil. onCreateViewHolder records the parent's
 * Context, which the click handlers later cast to BaseActivity to open a detail fragment. The
 * helper must be set before the footer binds, because the footer branch calls it unguarded.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class AuthorArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds Article and Atlas objects in display order; any other type still gets a row, but
     * nothing is bound into it and a tap on it opens nothing.
     */
    private List<Object> items = new ArrayList<>();
    private Context context;
    private LoadMoreHelper recyclerViewUtil;


    /**
     * Keeps the given list by reference and sends no change notification, so the caller must
     * refresh the adapter after setting or changing it.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // one extra row for the load-more footer when there is content
        return items.size() > 0 ? items.size()+1 : items.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Position items.size() is the slot just past the data, which is the footer counted by
        // getItemCount; with 3 items, positions 0 to 2 are type 0 and position 3 is type 1.
        if (position == items.size()) {
            return 1;
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder)holder;
            // The item is captured as final so the click handler opens what was bound here; a
            // recycled holder gets a new listener on every rebind.
            final Object item = items.get(position);
            if (item instanceof Article) {
                viewHolder.bindArticleDetails((Article)item, false, false, false, false, false);
            } else if (item instanceof Atlas) {
                viewHolder.bindAtlas((Atlas)item, false, false, false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item instanceof Article) {
                        Article article = (Article)item;
                        ArticleContentFragment f = ArticleContentFragment.newInstance(article.getPostGuid());
                        f.setSourceZhuge("作者主页的文章列表");
                        ((BaseActivity)context).startFragment(f, ArticleContentFragment.class.getName());
                    } else if (item instanceof Atlas) {
                        Atlas atlas = (Atlas)item;
                        AtlasDetailParentFragment f = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
                        ((BaseActivity)context).startFragment(f, AtlasDetailParentFragment.class.getName());
                    }
                }
            });
        } else {
            if (recyclerViewUtil.isLoadEnded()) {
                ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder)holder;
                progressBarViewHolder.setLoading(true);
            } else {
                ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder)holder;
                progressBarViewHolder.setLoading(false);
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's Context is stored for the click handlers, and it must be a BaseActivity or
        // the cast on click throws ClassCastException.
        context = parent.getContext();
        if (viewType == 0) {
            View articleDetailViewV2 = LayoutInflater.from(context).inflate(R.layout.item_article_detail_v2, parent, false);
            return new ArticleViewHolder(articleDetailViewV2);
        } else {
            View articleDetailViewV3 = LayoutInflater.from(context).inflate(R.layout.item_loader_more, parent, false);
            return new ProgressBarViewHolder(articleDetailViewV3);
        }
    }
    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
