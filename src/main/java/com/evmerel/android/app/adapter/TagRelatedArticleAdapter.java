/*
 * Lists the articles related to a tag, with a loading footer after them once there are at least
 * two. Every non-footer position binds the Article at that index through ArticleViewHolder. The
 * footer's state comes from the list size and recyclerViewUtil. Like TagAdapter, it registers with
 * RecentReadManager while holders are attached and unregisters after the last detach.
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
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.recentread.RecentReadManager;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TagRelatedArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Article> articles = new ArrayList<>();
    /**
     * Dereferenced only when articles.size() is a non-zero multiple of 10 at footer binding, so it
     * must be set before such a list is shown.
     */
    RecyclerViewUtil recyclerViewUtil;
    View footerView;
    /**
     * Compared with the constant first, so a null mode does not throw and takes the else branch.
     */
    private String mode;
    private static final String TYPE_AUCTION = "auction";

    public void setMode(String mode) {
        this.mode = mode;
    }

    final int TYPE_ARTICLE_ITEM = 0;
    final int TYPE_PROGRESS = 1;
    final Context context;
    int screenWidth;
    int screenHeight;

    public TagRelatedArticleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // One article gives a count of 1 and no footer. Ten articles give 11, position 10 being
        // the footer.
        if (articles.size() > 1) {
            return articles.size() + 1;
        } else {
            return articles.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reached only when getItemCount added the footer, since with fewer than two articles no
        // position equals articles.size().
        if (position == articles.size()) {
            return TYPE_PROGRESS;
        } else {
            return TYPE_ARTICLE_ITEM;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;
            Article article = articles.get(position);
            // Both modes bind the plain row through ArticleViewHolder.bindData.
            if (TYPE_AUCTION.equals(mode)) {
                articleViewHolder.bindData(article);
            } else {
                articleViewHolder.bindData(article);
            }

        } else {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // For example, 13 articles pass true, while 20 articles pass getLoadComplete().
            progressBarViewHolder.setLoading(articles.size() % 10 != 0 || recyclerViewUtil.getLoadComplete());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        if (viewType == TYPE_ARTICLE_ITEM) {
            return ArticleViewHolder.create(parent);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
        return new ProgressBarViewHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachedViewCount++;
        RecentReadManager.registerAdapter(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedViewCount--;
        // Same clamp as TagAdapter: a negative count would let a later detach unregister while
        // rows are still attached.
        if (attachedViewCount <= 0) {
            attachedViewCount = 0;
            RecentReadManager.unregisterAdapter(this);
        }
    }

    private int attachedViewCount = 0;

    public void setData(List<Article> articles) {
        // Stores the list by reference without notifying, so a notify call is needed before the
        // change shows.
        this.articles = articles;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
