/*
 * Shows at most the first two articles of a list, each row with a thumbnail, title, relative
 * publish time and read count. Tapping a row opens that article's content fragment through the
 * hosting activity. The list is held by reference, so changes to it appear once the caller
 * notifies the adapter.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.NumberFormatUtil;

import java.util.ArrayList;

public class SpecialChildAdapter extends RecyclerView.Adapter {
    private final Context context;
    /**
     * May be null, in which case no rows are shown.
     */
    private final ArrayList<Article> articles;

    public SpecialChildAdapter(Context context, ArrayList<Article> articles, String tag) {
        this.context = context;
        this.articles = articles;
        this.tag = tag;
    }

    private final String tag;

    @Override
    public int getItemCount() {
        // Caps the rows at two: five articles show 2, one article shows 1, and null shows 0.
        return articles == null ? 0 : Math.min(articles.size(), 2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitle.setText(articles.get(i).getTitle());
        GlideUtil.loadPic(context, articles.get(i).getThumbImageUrl(), viewHolder.mImage);
        // The publish time is multiplied by 1000, which treats it as seconds and gives
        // milliseconds. The long literal makes the multiplication happen in long arithmetic.
        viewHolder.mTime.setText(DateFormatHelper.formatRelativeTime(1000L * articles.get(i).getTimePublished()));
        viewHolder.mNumber.setText(NumberFormatUtil.formatCount(articles.get(i).getNumberOfReads()));
        // The lambda reads the article at the position captured at bind time. The context must be
        // a BaseActivity, or the cast throws ClassCastException when the row is tapped.
        viewHolder.itemView.setOnClickListener(view -> {
            ArticleContentFragment articleContentFragment = ArticleContentFragment.newInstance(articles.get(i).getPostGuid());
            ((BaseActivity)context).startFragment(articleContentFragment, ArticleContentFragment.class.getName());
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.special_viewpager_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView mImage;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.focus_num)
        TextView mNumber;
        @BindView(R.id.time)
        TextView mTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
