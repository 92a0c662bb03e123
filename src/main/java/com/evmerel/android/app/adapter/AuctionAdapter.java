/*
 * RecyclerView adapter that lists an auction's articles as cards and adds one progress-bar row at
 * the end for paging. The item count stays zero until setAuction supplies a non-null auction;
 * after that it is the article count plus one. Tapping a card opens that article's content
 * fragment through the hosting activity. setRecyclerViewUtil must be called before the progress
 * row is bound, because binding reads its load-ended state.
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
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍页适配器
 */
@Deprecated
public class AuctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Article> articles = new ArrayList<>();
    private Auction auction;

    Context context;
    LoadMoreHelper recyclerViewUtil;
    /**
     * View type ids. Only the position equal to articles.size() gets progressViewType.
     */
    int articleViewType = 0, progressViewType = 1;

    public AuctionAdapter(Context _context) {
        context = _context;
    }

    public void setAuction(Auction auction) {
        this.auction = auction;
    }

    public void setArticles(List<Article> articles) {
        // Stores the caller's list itself, so later changes to that list show through this
        // adapter.
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        if(auction == null) {
            return 0;
        }

        // The extra slot is the progress row. For example, 10 articles give 11 items, and position
        // 10 is the progress row.
        return articles.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为加载进度条
        if (position == articles.size()) {
            return progressViewType;
        }
        return articleViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ArticleViewHolder) {
            final Article article = articles.get(position);
            ((ArticleViewHolder) holder).bindArticle(article);
        } else if (holder instanceof ProgressBarViewHolder) {
           // Loading is set to false only when the article count is a multiple of 10 and loading
           // has not ended. For example, 20 articles not ended gives false, while 23 articles
           // gives true.
           if (articles.size() % 10 == 0 && !recyclerViewUtil.isLoadEnded()) {
                ((ProgressBarViewHolder) holder).setLoading(false);
            } else {
                ((ProgressBarViewHolder) holder).setLoading(true);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // 读取宽高
        int width = ScreenUtils.getSmallWidth(context);
        int height = ScreenUtils.getCardHeight(context);

        ArticleViewHolder articleHolder = null;

        if (viewType == articleViewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_auction_article, parent, false);
            articleHolder = new ArticleViewHolder(view);
            // A final copy is needed so the anonymous listener can capture the holder.
            final ArticleViewHolder finalArticleHolder = articleHolder;
            articleHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(articles == null ||articles.size() == 0) {
                        return;
                    }
                    // The position is read at click time because holders are reused. It can be
                    // negative while the holder is unbound, and the check below rejects that and
                    // the progress slot.
                    int position = finalArticleHolder.getAdapterPosition();
                    if (position < 0 || position >= articles.size()) {
                        return;
                    }
                    // The constructor's context must be a BaseActivity, since it is cast to one to
                    // start the fragment.
                    ArticleContentFragment fragment = ArticleContentFragment.newInstance(articles.get(position).getPostGuid());
                    fragment.setSourceZhuge("竞拍页");
                    ((BaseActivity)context).startFragment(fragment, ArticleContentFragment.class.getName());

                }
            });

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_progress_bar, parent, false);
            // The progress type returns here, so only article holders reach the final return.
            return new ProgressBarViewHolder(view);
        }

        return articleHolder;
    }

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
