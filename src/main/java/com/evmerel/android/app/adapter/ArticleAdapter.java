/*
 * Lists articles followed by a loading footer, or a single placeholder row when there are no
 * articles. The item count is the number of articles plus one, with the footer at position
 * articles.size(). An empty or null list gives one row of the empty type. setList replaces the
 * contents of the held list and redraws it, while addArticles appends without notifying. Attach
 * and detach callbacks track how many rows are on screen, for RecentReadManager.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.EmptyCommonViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.recentread.RecentReadManager;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter {
    private Context context;
    private RecyclerViewUtil recyclerViewUtil;
    private List<Article> articles = new ArrayList<>();
    private final int TYPE_ARTICLE = 0;
    private final int TYPE_PROGRESS = 1;
    private final int TYPE_EMPTY = 2;
    
    public ArticleAdapter(){}
    
    public ArticleAdapter(List<Article> articles, RecyclerViewUtil recyclerViewUtil) {
        this.articles = articles;
        this.recyclerViewUtil = recyclerViewUtil;
    }
    
    public void addArticles(List<Article> more) {
        articles.addAll(more);
    }
    
    @Override
    public int getItemCount() {
        // With 4 articles the count is 5 and position 4 is the footer; with 0 articles the count
        // is 1.
        if (articles == null || articles.size() == 0) {
            return 1;
        }
        return articles.size() + 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        // A count of 1 occurs only for an empty or null list, so a single row always means the
        // placeholder.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        } else if (position == articles.size()) {
            return TYPE_PROGRESS;
        }
        return TYPE_ARTICLE;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ARTICLE) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            // Article rows map directly to list positions because there is no header.
            viewHolder.bindData(articles.get(position));
        } else if (getItemViewType(position) == TYPE_PROGRESS) {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            progressBarViewHolder.setLoading(recyclerViewUtil.getLoadComplete());
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        if (viewType == TYPE_PROGRESS) {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        } else if (viewType == TYPE_EMPTY) {
            // Nothing in onBindViewHolder touches the placeholder, so its content comes only from
            // its creation.
            return EmptyCommonViewHolder.createWithContext(context, parent);
        }
        return ArticleViewHolder.create(parent);
    }
    
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Runs for every row attached, so registerAdapter receives this adapter once per attached
        // row. The last row to detach calls unregisterAdapter.
        attachedViewCount++;
        RecentReadManager.registerAdapter(this);
    }
    
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedViewCount--;
        if (attachedViewCount <= 0) {
            // Resetting to 0 keeps the count from going negative if more detaches than attaches
            // are seen.
            attachedViewCount = 0;
            RecentReadManager.unregisterAdapter(this);
        }
    }
    
    private int attachedViewCount = 0;
    
    public void setList(List<Article> articles) {
        // The held list is cleared and refilled rather than replaced, so it must be mutable; a
        // list passed to the constructor is changed in place.
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }
    
    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
