/*
 * Supplies recommended articles through ScrollAwareAdapter's getView contract, with two row types.
 * Plain rows show a title and relative publish time; paid special-column rows are drawn by
 * PaySpecialPostViewHolder. Each inflated row keeps its holder in its tag, so a reused view is
 * rebound without new lookups. Tapping a plain row opens the article detail fragment in the
 * hosting BaseActivity and tracks the click along with the referrer article.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.databinding.ItemPaySpecialArticleBinding;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.article.PaySpecialPostViewHolder;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.ScreenUtils2;
import com.evmerel.android.app.zhuge.ArticleEventKt;

import java.util.List;

public class GuessYouLikeAdapter extends ScrollAwareAdapter {
    /**
     * Must be a BaseActivity, because openArticle casts it to start the detail fragment.
     */
    final Context context;
    /**
     * Kept as given; getCount, getItemViewType and getItem all index into it directly.
     */
    final List<Article> articles;
    int sourcePosition;
    /**
     * Stays null unless setReferrerArticle is called, and is passed to click tracking as it is.
     */
    private Article referrerArticle;
    private final static int VIEW_TYPE_ITEM = 0;
    private final static int VIEW_TYPE_PAID_ARTICLE = 1;

    private void openArticle(Article article, View view) {
        ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(article.getPostGuid());
        articleContentFragment.setSourceZhuge("详情－猜你喜欢");
        ((BaseActivity) context).startFragment(articleContentFragment, "ArticleContentFragment");
        ArticleEventKt.trackGuessLikeClick(article, referrerArticle);
    }

    @Override
    public Article getItem(int position) {
        return articles.get(position);
    }

    public GuessYouLikeAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setReferrerArticle(Article referrerArticle) {
        this.referrerArticle = referrerArticle;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    /**
     * The type depends only on the article, so a reused view handed back for a position carries
     * the holder class that its case expects.
     */
    @Override
    public int getItemViewType(int position) {
        if (articles.get(position).isPaidSpecialColumnPost()) {
            return VIEW_TYPE_PAID_ARTICLE;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Must match the number of distinct values that getItemViewType returns, so that views are
     * reused per type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holds the reused view, or null when a new one must be inflated.
        View oritationView = convertView;
        int type = this.getItemViewType(position);
        switch (type) {
            case VIEW_TYPE_ITEM: {

                ViewHolder holder = null;
                if (oritationView == null) {
                    oritationView = LayoutInflater.from(context).inflate(R.layout.guess_you_like_item, null);
                    holder = new ViewHolder(oritationView);
                    oritationView.setTag(holder);
                } else {
                    holder = (ViewHolder) oritationView.getTag();
                }
                final Article article = getItem(position);
                holder.title.setText(article.getTitle());
                // The publish time is scaled by 1000L, from seconds to milliseconds as a long:
                // 1,700,000,000 becomes 1,700,000,000,000.
                holder.time.setText(DateFormatHelper.formatRelativeTime(article.getTimePublished() * 1000L));

                // The listener is set again on every bind, so a reused row opens the article now
                // at its position.
                oritationView.setOnClickListener(v -> openArticle(article, v));
                break;
            }
            case VIEW_TYPE_PAID_ARTICLE: {
                PaySpecialPostViewHolder holder = null;
                if (oritationView == null) {
                    oritationView = LayoutInflater.from(context).inflate(R.layout.item_pay_special_article, null);
                    // The 12dp top and bottom padding is applied only when the view is first
                    // inflated; reused views keep it from then on.
                    oritationView.setPadding(0, ScreenUtils2.dpToPx(12), 0, ScreenUtils2.dpToPx(12));
                    holder = new PaySpecialPostViewHolder(ItemPaySpecialArticleBinding.bind(oritationView));
                    oritationView.setTag(holder);
                } else {
                    holder = (PaySpecialPostViewHolder) oritationView.getTag();
                }
                holder.bindArticle(getItem(position));
                break;
            }
        }
        return oritationView;

    }

    static class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
