/*
 * Holds the views of one article row in a hot-article list, bound from the item view through
 * annotated fields. bindArticle fills in the thumbnail, title, publish time and read count. The
 * setters let the caller choose the rank image and show or hide the rank image and the divider
 * layout for each position.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.StringResUtils;

public class HotArticleViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    @BindView(R.id.sort_img)
    ImageView mSortImg;
    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.focus_num)
    TextView mFocusNum;
    @BindView(R.id.line_layout)
    RelativeLayout mLineLayout;

    public HotArticleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
    }


    /**
     * The publish time is in seconds, so it is scaled to milliseconds before formatting. The read
     * count goes through a thousands formatter rather than being shown raw.
     */
    public void bindArticle(Article article) {

        GlideUtil.loadPic(context, article.getThumbImageUrl(), mImg);
        mTitle.setText(article.getTitle());
        mTime.setText(DateUtil.formatPublishTime(article.getTimePublished() * 1000L));
        mFocusNum.setText(StringResUtils.formatThousands(article.getNumberOfReads()));

    }

    /**
     * Takes a drawable resource id and does not change visibility; setSortVisible controls that
     * separately.
     */
    public void setSortImage(int sortImage) {
        mSortImg.setImageResource(sortImage);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden rank image takes no space in the row.
     */
    public void setSortVisible(boolean visible) {
        if (visible) {
            mSortImg.setVisibility(View.VISIBLE);
        } else {
            mSortImg.setVisibility(View.GONE);
        }
    }

    /**
     * Also uses GONE, so a hidden divider layout leaves no gap.
     */
    public void setLineVisible(boolean visible) {
        if (visible) {
            mLineLayout.setVisibility(View.VISIBLE);
        } else {
            mLineLayout.setVisibility(View.GONE);
        }
    }
}
