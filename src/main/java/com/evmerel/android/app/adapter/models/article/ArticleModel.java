/*
 * One article row. setContext and setArticle must both be called before the adapter binds, since
 * bind reads both fields on every call. createHolder inflates article_item and connects its views.
 * bind fills in the thumbnail, title, relative time and read count, then makes the whole row open
 * the article's content page inside the hosting activity.
 */
package com.evmerel.android.app.adapter.models.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.recyclerview.ViewModel;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.NumberUtil;
import com.evmerel.android.app.util.TimeUtil;

public class ArticleModel extends ViewModel<ArticleModel.ViewHolder> {
    Context mContext;
    Article article;
    public void setContext(Context context) {
        mContext = context;
    }
    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.article_item,  parent, false);
        ViewHolder holder = new ArticleModel.ViewHolder(view);
        return holder;
    }

    @Override
    public void bind(ViewHolder holder, int position) {
        GlideUtil.loadPic(mContext, article.getThumbImageUrl(), holder.image);
        holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        holder.title.setText(article.getTitle());
        // The stored time is scaled by 1000 before formatting, and 1000L makes the product a long:
        // 1,500,000,000 × 1000 = 1,500,000,000,000, well past int range.
        holder.time.setText(TimeUtil.newTimeDisparity(article.getTimeCreated() * 1000L));
        // Set on every bind, so a reused row never keeps a visibility it had before.
        holder.numOfScan.setVisibility(View.VISIBLE);
        holder.numOfScan.setText(NumberUtil.getNumber(article.getNumberOfReads()));
        // The listener reads article only when the row is clicked, so it opens the article this
        // model holds at that moment. Each bind replaces the previous listener.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleContentFragment fragment = ArticleContentFragment.newInstance(article.getPostGuid());
                // The cast that follows requires mContext to be a BaseActivity; any other Context
                // throws ClassCastException on click.
                fragment.setSourceZhuge("历史阅读");
                ((BaseActivity) mContext).startFragment(fragment, ArticleContentFragment.class.getName());
            }
        });
    }

    static public class ViewHolder extends ViewModel.ViewHolder {
        @BindView(R.id.id_tag)
        TextView idTag;
        @BindView(R.id.id_watch_more)
        TextView idWatchMore;
        @BindView(R.id.id_header)
        RelativeLayout idHeader;
        @BindView(R.id.id_divider)
        TextView idDivider;
        @BindView(R.id.id_image)
        ImageView image;
        @BindView(R.id.id_title)
        TextView title;
        @BindView(R.id.id_time)
        TextView time;
        @BindView(R.id.id_num_scan)
        TextView numOfScan;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
