/*
 * Shows entries a user has bookmarked or liked, of mixed kinds (articles, atlases, products,
 * videos, words), in one swipeable list with a loading footer after the last entry.
 * getItemViewType maps each entry's class to a view type, onCreateViewHolder picks a layout and
 * holder for that type, and onBindViewHolder fills the holder and wires two actions. Swiping
 * reveals a delete button that asks the server to drop the bookmark or like and then removes the
 * entry. Tapping the row opens the entry's detail screen. Callers supply the list, the mode
 * string, the screen label and the load-more helper through the setters.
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
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.event.MessageEvent;
import com.evmerel.android.app.fragment.article.ArticleContentFragment;
import com.evmerel.android.app.fragment.ProductFragment;
import com.evmerel.android.app.fragment.atlas.AtlasDetailParentFragment;
import com.evmerel.android.app.word.fragment.ShunYanDetailFragment;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AdapterListUtil;
import com.evmerel.android.app.util.DateUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.UsuallyServiceUtil;
import com.evmerel.android.app.util.recyclerview.LoadMoreHelper;
import com.evmerel.android.app.video.fragment.VideoFlipFragment;
import com.evmerel.android.app.video.network.loadmore.VideoListLoader;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCollectChildAdapter extends RecyclerSwipeAdapter {
    /**
     * Backing list holding entries of several classes; the footer row sits one index past its end.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Taken from the parent in onCreateViewHolder, so it is null until the first holder exists.
     * Every bind path uses it, and the click handlers cast it to BaseActivity.
     */
    private Context context;
    /**
     * Supplies the end-of-data flag for the footer row and must be set through setRecyclerViewUtil
     * before a footer is bound.
     */
    private LoadMoreHelper recyclerViewUtil;
    /**
     * Mode string. "collect" makes delete remove a bookmark and "like" makes it remove a like; any
     * other value leaves delete only closing the swipe. It also picks the video load type.
     */
    private String type;
    /**
     * Screen label consulted only when opening an article or a product, to choose which source tag
     * the detail fragment receives.
     */
    private String source;

    @Override
    public int getItemCount() {
        // Adds one row for the footer only when there is data: 10 entries give 11 rows with the
        // footer at position 10, while an empty list gives 0 rows and no footer.
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row one past the last entry is the footer, type 2, which onCreateViewHolder turns
        // into a progress bar holder.
        if (position == items.size()) {
            return 2;
        } else {
            Object item = items.get(position);
            if (item instanceof Product) { //产品
                return 1;
            } else if (item instanceof Video) { //视频
                return 3;
            } else if (item instanceof Atlas) { //图集
                return 4;
            } else if (item instanceof Word) { //顺言
                return 5;
            } else {
                // Any other class gets type 0, which shares the article holder with Atlas rows of
                // type 4.
                return 0;
            }
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later deletions also remove entries from
     * the caller's list; the whole list is then redrawn.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class created in onCreateViewHolder; the final else assumes the
        // footer holder.
        if (holder instanceof CollectArticleViewHolder) {
            CollectArticleViewHolder articleViewHolder = (CollectArticleViewHolder) holder;
            // Registers this row's swipe layout with the base adapter's item manager under this
            // position, which closeItem(position) later uses to close it.
            mItemManger.bindView(articleViewHolder.itemView, position);
            // LayDown keeps the delete button lying under the surface, revealed as the surface
            // slides away.
            articleViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

            String title = "";
            String imageUrl = "";
            long createTime = 0;
            String guid = "";
            String numReads = "";
            int numCollect;
            // Article and Atlas rows share this holder, so the locals below are filled from
            // whichever of the two classes the entry is.
            Object item = items.get(position);

            if (item instanceof Article) {
                Article article = (Article) item;
                title = article.getTitle();
                imageUrl = article.getThumbImageUrl();
                createTime = article.getTimePublished();
                guid = String.valueOf(article.getPostGuid());
                numReads = NumberFormatUtil.formatThousands(article.getNumberOfReads());
                articleViewHolder.atalsIcon.setVisibility(View.GONE);
                numCollect = article.getNumberOfBookmarks();
            } else {
                // Every entry reaching this holder that is not an Article is cast to Atlas, and
                // that case also shows the atlas badge.
                Atlas atlas = (Atlas) item;
                title = atlas.getTitle();
                imageUrl = atlas.getAtlasCoverImage();
                createTime = atlas.getTimeCreated();
                guid = String.valueOf(atlas.getGuid());
                numReads = NumberFormatUtil.formatThousands(atlas.getNumberOfReads());
                articleViewHolder.atalsIcon.setVisibility(View.VISIBLE);
                numCollect = atlas.getNumberOfBookmarks();
            }

            articleViewHolder.title.setText(title);
            GlideUtil.loadPic(context, imageUrl, articleViewHolder.image);
            // Stored times are multiplied by 1000 before formatting, so they are taken as seconds:
            // 90 becomes 90000 milliseconds.
            articleViewHolder.time.setText(DateUtil.formatDate(createTime * 1000));
            articleViewHolder.numScan.setText(numReads);
            // A zero bookmark count hides the label instead of showing 0.
            if (numCollect > 0) {
                articleViewHolder.numCollect.setText(NumberFormatUtil.formatThousands(numCollect));
                articleViewHolder.numCollect.setVisibility(View.VISIBLE);
            } else {
                articleViewHolder.numCollect.setVisibility(View.GONE);
            }

            // Effectively final copy, so the lambda below can capture the id.
            String finalGuid = guid;
            articleViewHolder.delete.setOnClickListener(view -> {
                // Closes the open swipe first, so the row does not stay slid open while the
                // request is pending.
                closeItem(position);
                if ("collect".equals(type)) {
                    // Removal happens in the callback and by object, so the position captured here
                    // is not used to find the entry; the first element equal to it is dropped.
                    UsuallyServiceUtil.INSTANCE.removeBookmark(finalGuid, 0, (success) -> {
                        items.remove(item);
                        notifyDataSetChanged();
                    });
                    // Posted right after the request is issued, not from its callback. Among the
                    // row kinds, only article, atlas and product deletes post this event.
                    EventBus.getDefault().post(new MessageEvent("cancel_collect"));
                } else if ("like".equals(type)) {
                    UsuallyServiceUtil.INSTANCE.removeLike(finalGuid, 0, (success) -> {
                        items.remove(item);
                        notifyDataSetChanged();
                    });
                }
            });
            articleViewHolder.swipeLayout.getSurfaceView().setOnClickListener(view -> {
                // A visible bottom view means the row is slid open, so a tap closes it instead of
                // navigating.
                if (articleViewHolder.swipeLayout.getCurrentBottomView().getVisibility() == View.VISIBLE) {
                    closeItem(position);
                } else {
                    if (item instanceof Article) {
                        ArticleContentFragment fragment = ArticleContentFragment.newInstance(((Article) item).getPostGuid());
                        // Only this source and mode pair tags the article screen with a source
                        // label; other combinations leave it unset.
                        if ("post".equals(source) && "collect".equals(type))
                            fragment.setSourceZhuge("收藏的文章列表页");
                        ((BaseActivity) context).startFragment(fragment, ArticleContentFragment.class.getName());
                    } else if (item instanceof Atlas) {
                        Atlas atlas = (Atlas) item;
                        AtlasDetailParentFragment fragment = AtlasDetailParentFragment.newInstance(atlas.getGuid(), atlas.getTitle());
                        ((BaseActivity) context).startFragment(fragment, AtlasDetailParentFragment.class.getName());
                    }
                }
            });
        } else if (holder instanceof CollectProductViewHolder) {
            CollectProductViewHolder productHolder = (CollectProductViewHolder) holder;
            mItemManger.bindView(productHolder.itemView, position);
            // The in-row divider is always hidden in this list.
            productHolder.dividerIn.setVisibility(View.GONE);
            productHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

            Product product = (Product) items.get(position);
            productHolder.title.setText(product.getTitle());
            GlideUtil.loadPic(context, product.getLogo(), productHolder.image);
            productHolder.description.setText(product.getSimple_desc());
            long time_published = product.getTime_published();
            productHolder.time.setText(DateUtil.formatDate(time_published * 1000));
            // The financing label shows only for products whose is_financing flag is true.
            if (product.is_financing()) {
                productHolder.financingIntention.setVisibility(View.VISIBLE);
            } else {
                productHolder.financingIntention.setVisibility(View.GONE);
            }
            productHolder.numHot.setText(NumberFormatUtil.formatThousands(product.getScore()));

            // Captured for the delete request below; the removal itself still targets the product
            // object.
            final int guid = product.getGuid();
            productHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeItem(position);
                    if ("collect".equals(type)) {
                        UsuallyServiceUtil.INSTANCE.removeBookmark(String.valueOf(guid), 0, (success) -> {
                            items.remove(product);
                            notifyDataSetChanged();
                        });
                        EventBus.getDefault().post(new MessageEvent("cancel_collect"));
                    } else if ("like".equals(type)) {
                        UsuallyServiceUtil.INSTANCE.removeLike(String.valueOf(guid), 0, (success) -> {
                            items.remove(product);
                            notifyDataSetChanged();
                        });
                    }
                }
            });
            productHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (productHolder.swipeLayout.getCurrentBottomView().getVisibility() == View.VISIBLE) {
                        closeItem(position);
                    } else {
                        // The whole Product is handed to the detail screen, not just its id.
                        ProductFragment fragment = ProductFragment.newInstance(product);
                        // Any source other than product_show gets the second, catch-all label.
                        if ("product_show".equals(source)) {
                            fragment.setSourceZhuge("收藏的产品列表页");
                        } else {
                            fragment.setSourceZhuge("收藏的全部列表页");
                        }
                        ((BaseActivity) context).startFragment(fragment, ProductFragment.class.getName());
                    }
                }
            });
        } else if (holder instanceof CollectVideoViewHolder) {
            CollectVideoViewHolder videoHolder = (CollectVideoViewHolder) holder;
            mItemManger.bindView(videoHolder.itemView, position);
            videoHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            Video video = (Video) items.get(position);
            GlideUtil.loadPic(context, video.getBannerUrl(), videoHolder.image);
            videoHolder.time.setText(DateUtil.formatDate(video.getTime_published() * 1000));
            videoHolder.title.setText(video.getTitle());
            videoHolder.numScan.setText(NumberFormatUtil.formatThousands(video.getNumber_of_reads()));
            if (video.getNumber_of_bookmarks() > 0) {
                videoHolder.numCollect.setText(NumberFormatUtil.formatThousands(video.getNumber_of_bookmarks()));
                videoHolder.numCollect.setVisibility(View.VISIBLE);
            } else {
                videoHolder.numCollect.setVisibility(View.GONE);
            }

            videoHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeItem(position);
                    // Unlike articles and products, video deletes post no cancel event.
                    if ("collect".equals(type)) {
                        UsuallyServiceUtil.INSTANCE.removeBookmark(String.valueOf(video.getGuid()), 0, (success) -> {
                            items.remove(video);
                            notifyDataSetChanged();
                        });
                    } else if ("like".equals(type)) {
                        UsuallyServiceUtil.INSTANCE.removeLike(String.valueOf(video.getGuid()), 0, (success) -> {
                            items.remove(video);
                            notifyDataSetChanged();
                        });
                    }
                }
            });

            videoHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoHolder.swipeLayout.getCurrentBottomView().getVisibility() == View.VISIBLE) {
                        closeItem(position);
                    } else {
                        // The tapped position and a video list built from every entry are passed
                        // on. Collect mode opens the player with the hot load type, and any other
                        // mode uses the new load type.
                        if ("collect".equals(type)) {
                            VideoFlipFragment.Companion.create(context, AdapterListUtil.toVideoList(items), position, VideoListLoader.LoadType.Companion.getTypeHot()).start(context);
                        } else {
                            VideoFlipFragment.Companion.create(context, AdapterListUtil.toVideoList(items), position, VideoListLoader.LoadType.Companion.getTypeNew()).start(context);
                        }
                    }
                }
            });
        } else if (holder instanceof CollectWordViewHolder) {
            CollectWordViewHolder wordViewHolder = (CollectWordViewHolder) holder;
            Object object = items.get(position);
            Word word = (Word) object;
            // bindWord fills the shared row layout and hides the parts a word does not use.
            wordViewHolder.bindWord(word);
            // Tapping the row opens the word detail. The surface listener set further down handles
            // taps on the surface itself and first closes an open swipe.
            holder.itemView.setOnClickListener(view -> {
                ShunYanDetailFragment shunYanDetailFragment = ShunYanDetailFragment.newInstanceByGuid(word.getGuid());
                ((BaseActivity) context).startFragment(shunYanDetailFragment, ShunYanDetailFragment.class.getName());
            });

            wordViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Word deletes, like video deletes, post no cancel event.
                    closeItem(position);
                    if ("collect".equals(type)) {
                        UsuallyServiceUtil.INSTANCE.removeBookmark(String.valueOf(word.getGuid()), 0, (success) -> {
                            items.remove(word);
                            notifyDataSetChanged();
                        });
                    } else if ("like".equals(type)) {
                        UsuallyServiceUtil.INSTANCE.removeLike(String.valueOf(word.getGuid()), 0, (success) -> {
                            items.remove(word);
                            notifyDataSetChanged();
                        });
                    }
                }
            });
            wordViewHolder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (wordViewHolder.swipeLayout.getCurrentBottomView().getVisibility() == View.VISIBLE) {
                        closeItem(position);
                    } else {
                        ShunYanDetailFragment shunYanDetailFragment = ShunYanDetailFragment.newInstanceByGuid(word.getGuid());
                        ((BaseActivity) context).startFragment(shunYanDetailFragment, ShunYanDetailFragment.class.getName());
                    }
                }
            });
        } else {
            // Reached for the footer and for any type onCreateViewHolder did not map; it reads the
            // helper, which must be set by then.
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) holder;
            // The footer shows its finished state when the helper reports that loading has ended.
            progressBarViewHolder.bindLoadState(recyclerViewUtil.isLoadEnded());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Refreshes the shared context on every creation; the bind methods and bindWord rely on it
        // being set here.
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // Type 0 entries and Atlas entries (type 4) share one layout and the article holder.
        // Videos and words reuse that layout with their own holders, and products have a separate
        // layout.
        if (viewType == 0 || viewType == 4) {
            itemView = LayoutInflater.from(context).inflate(2131558459, parent, false);
            viewHolder = new CollectArticleViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(context).inflate(2131558460, parent, false);
            viewHolder = new CollectProductViewHolder(itemView);
        } else if (viewType == 3) {
            itemView = LayoutInflater.from(context).inflate(2131558459, parent, false);
            viewHolder = new CollectVideoViewHolder(itemView);
        } else if (viewType == 5) {
            itemView = LayoutInflater.from(context).inflate(2131558459, parent, false);
            viewHolder = new CollectWordViewHolder(itemView);
        } else {
            // Type 2, the footer, and any unexpected type all get the progress bar row.
            itemView = LayoutInflater.from(context).inflate(2131558864, parent, false);
            viewHolder = new ProgressBarViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Returns the same id for every position, so every row kind goes through one swipe lookup.
        return R.id.swipe;
    }

    public void setRecyclerViewUtil(LoadMoreHelper recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holder for Article and Atlas rows; its fields are public, unlike those of the other holders.
     */
    public static class CollectArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView
        public SwipeLayout swipeLayout;
        @BindView
        public TextView delete;
        @BindView
        public ImageView image;
        @BindView
        public TextView title;
        @BindView
        public TextView time;
        @BindView
        public TextView numScan;
        @BindView
        public TextView playBackVolume;
        @BindView
        public ImageView atalsIcon;
        @BindView
        public ImageView fmPlayIcon;
        @BindView
        public TextView fmDuration;
        @BindView
        public TextView numCollect;

        public CollectArticleViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds the binding class for this holder and fills the annotated
            // fields from the row.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for product rows. Its package-private fields are filled by the binding class in the
     * same package.
     */
    public static class CollectProductViewHolder extends RecyclerView.ViewHolder {
        @BindView
        SwipeLayout swipeLayout;
        @BindView
        TextView delete;
        @BindView
        RoundedImageView image;
        @BindView
        TextView title;
        @BindView
        TextView description;
        @BindView
        TextView time;
        @BindView
        ImageView financingIntention;
        @BindView
        TextView numHot;
        @BindView
        TextView dividerIn;

        public CollectProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Unlike the other holders this one is an inner class, so bindWord can read the adapter's
     * context field directly; it is also the only holder that fills itself.
     */
    public class CollectWordViewHolder extends RecyclerView.ViewHolder {
        @BindView
        ImageView mImage;
        @BindView
        ImageView mTagIcon;
        @BindView
        TextView mTitle;
        @BindView
        TextView mTime;
        @BindView
        TextView mNumScan;
        @BindView
        ImageView mIsAd;
        @BindView
        ImageView mVideoPlayIcon;
        @BindView
        public TextView change;
        @BindView
        TextView collect;
        @BindView
        TextView like;
        @BindView
        SwipeLayout swipeLayout;
        @BindView
        TextView delete;

        public CollectWordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindWord(Word word) {
            // Hides the read count, ad badge, collect count and play icon. The shared layout then
            // shows only the cover, title, time, tag icon and, when there are upvotes, the like
            // count.
            mNumScan.setVisibility(View.GONE);
            mTime.setVisibility(View.VISIBLE);
            mIsAd.setVisibility(View.GONE);
            collect.setVisibility(View.GONE);
            // Zero upvotes hides the like label rather than showing 0.
            if (word.getNumber_of_upvotes() > 0) {
                like.setVisibility(View.VISIBLE);
                like.setText(NumberFormatUtil.formatThousands(word.getNumber_of_upvotes()));
            } else {
                like.setVisibility(View.GONE);
            }
            GlideUtil.loadPic(context, word.getWordCoverImage(), mImage);
            mTitle.setText(word.getTitle());
            mTime.setText(DateUtil.formatDate(word.getTime_published() * 1000));
            mTagIcon.setVisibility(View.VISIBLE);
            // The tag icon is always shown with one fixed drawable for word rows.
            mTagIcon.setImageResource(2131231619);
            mVideoPlayIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for video rows, sharing its layout with article and word rows.
     */
    public static class CollectVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView
        SwipeLayout swipeLayout;
        @BindView
        TextView delete;
        @BindView
        ImageView image;
        @BindView
        TextView title;
        @BindView
        TextView time;
        @BindView
        TextView numScan;
        @BindView
        ImageView videoPlayIcon;
        @BindView
        TextView numCollect;

        public CollectVideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The play icon is set visible once at creation; onBindViewHolder never changes it, so
            // every video row shows it.
            videoPlayIcon.setVisibility(View.VISIBLE);
        }
    }
}
