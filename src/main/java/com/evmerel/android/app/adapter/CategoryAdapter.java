/*
 * Renders a category page as RecyclerView rows. Item 0 is a Category drawn as a header with logo,
 * title and description, the following items are Article rows, and a load-more footer comes after
 * them. Rows appear only when at least one article follows the header. Tapping an article opens
 * ArticleContentFragment through the constructor's Context, which must be a BaseActivity, and
 * labels the source with the category title. The footer's state comes from the item count and from
 * the LoadMoreHelper set through setRecyclerViewUtil.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Category;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items = new ArrayList<>();
    private Context context;
    /**
     * Must be set through setRecyclerViewUtil before the footer binds when items.size() % 10 is 1,
     * because only then is isLoadEnded called.
     */
    LoadMoreHelper recyclerViewUtil;
    LayoutInflater  inflater;

    public CategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        ScreenUtils.getSmallWidth(this.context);
        ScreenUtils.getCardHeight(this.context);
    }
    /**
     * Expects a Category at index 0 followed by Article objects; the list is kept by reference and
     * no change notification is sent.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }
    @Override
    public int getItemCount() {
        // the first item is the category header; an extra row is the load-more footer
        return items.size() > 1 ? items.size()+1 : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Type 2 is the footer just past the data, type 0 the header at position 0, and type 1
        // each article; with a header and 10 articles (size 11), positions are 0, 1 to 10, and 11.
        if (position == items.size()) {
            return 2;
        }
        return position == 0 ? 0 : 1;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holderBase, int position) {
        if (holderBase instanceof TopViewHolder) {
            // A null header leaves the header row unbound; the cast below assumes index 0 holds a
            // Category.
            if ( items.get(0) != null) {
                Category category = (Category)  items.get(0);
                TopViewHolder holder = (TopViewHolder) holderBase;
                holder.idName.setText(category.getTitle());
                holder.idDes.setText(category.getMain());
                // Without a logo URL no image load starts, and the image view is left as it is.
                if (!TextUtils.isEmpty(category.getLogoUrl())) {
                    Glide.with(this.context).load(category.getLogoUrl()).into(holder.idImage);
                }
                // The title's width is known only after layout, so a one-shot global layout
                // listener copies it into the divider line's width. Removing the listener first
                // stops it from running on every later layout pass. The line's parent must be a
                // LinearLayout for the LayoutParams cast.
                holder.idName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ((TopViewHolder)holderBase).idName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width =  ((TopViewHolder)holderBase).idName.getWidth();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((TopViewHolder)holderBase).line.getLayoutParams();
                        layoutParams.width = width;
                        ((TopViewHolder)holderBase).line.setLayoutParams(layoutParams);
                    }
                });
            }
        } else if (holderBase instanceof ArticleViewHolder) {
            ((ArticleViewHolder) holderBase).bindArticle((Article) items.get(position));
        } else if (holderBase instanceof ProgressBarViewHolder) {
             // The count includes the header. With 10 articles, size 11 gives 11 % 10 == 1, so
             // while loading has not ended the footer gets setLoading(false). With 7 articles
             // (size 8), or once loading has ended, it gets true. When the first test fails,
             // isLoadEnded is not called.
             if ( items.size()%10 == 1 && !recyclerViewUtil.isLoadEnded()) {
                ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holderBase;
                progressBarViewHolder.setLoading(false);
            } else {
                ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holderBase;
                progressBarViewHolder.setLoading(true);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
           View view  =  inflater.inflate(R.layout.item_category_top, parent, false);
            return new TopViewHolder(view);

        } else if(viewType == 2){
            View videoView = inflater.inflate(R.layout.item_loader_more, parent, false);
            return new ProgressBarViewHolder(videoView);
        }
        final ArticleViewHolder  holder = new ArticleViewHolder( inflater.inflate(R.layout.item_article_detail_v2, parent, false));
        // Set once per holder, the listener reads getAdapterPosition at click time, so it follows
        // recycling; the bounds check ignores clicks while the position is -1 (no position) or
        // outside the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapter =  holder.getAdapterPosition();
                if (adapter >= 0 && adapter < items.size()){
                    Article article = (Article) items.get(adapter);
                    if (article != null ) {
                        ArticleContentFragment f = ArticleContentFragment.newInstance(article.getPostGuid());
                        // The source label is a fixed prefix joined with the title of the header
                        // Category at index 0.
                        f.setSourceZhuge("首页－栏目"+((Category) items.get(0)).getTitle());
                        ((BaseActivity)context).startFragment(f, "ArticleContentFragment");
                    }
                }
            }
        });
        return holder;
    }

    public void setRecyclerViewUtil(LoadMoreHelper  recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_image)
        ImageView idImage;
        @BindView(R.id.id_name)
        TextView idName;
        @BindView(R.id.id_des)
        TextView idDes;
        @BindView(R.id.line)
        ImageView line;
        TopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.num_scan)
        TextView numScan;
        protected ViewHolder() {
            super(null);
        }
    }
}
