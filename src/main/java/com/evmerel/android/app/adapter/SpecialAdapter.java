/*
 * Feeds a RecyclerView for one column's page: a header row at position 0 with the column cover,
 * title, summary, first author, follower avatars and a follow button, then one row per post, then
 * a loading row at the end. Callers pass in the column, followers and posts through setData, set
 * the column id before loadFollowers, and set a RecyclerViewUtil before the loading row is bound.
 * loadFollowers replaces the follower list from the network and redraws every row. The follow
 * button's listener and subscribers read and change the shared column object and this header's
 * views.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ArticleViewHolder;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.SpecialColumn;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResultList;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.TagService;
import com.evmerel.android.app.recentread.RecentReadManager;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.util.ScreenUtils;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.RoungImageViewSet;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be a LifecycleOwner when loadFollowers runs or the follow button is tapped, because
     * both cast it to tie the request to its lifecycle.
     */
    final Context context;
    final LayoutInflater inflater;
    SpecialColumn column = new SpecialColumn();
    /**
     * Posts in display order. Each may be an Article, Atlas or Video, and an item of any other
     * type leaves its row unbound.
     */
    List<Object> items = new ArrayList<>();
    List<User> users = new ArrayList<>();
    int columnId;
    View view;
    RecyclerViewUtil recyclerViewUtil;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    final int typeTop = 0;
    final int typeArticle = 1;
    final int typeProgress = 2;

    private void openFirstAuthor(View v) {
        AuthorFragment.openAuthorUser(context, column.getFirstAuthor());
    }

    public void setColumnId(int id) {
        columnId = id;
    }

    /**
     * Takes the given objects by reference and does not notify, so the caller must trigger a
     * redraw itself.
     */
    public void setData(SpecialColumn col, List<User> u, List<Object> it) {
        column = col;
        users = u;
        items = it;
    }

    /**
     * Requests the subscribers of the tag with id columnId, asking only for the avatar field at a
     * 25dp square size. For example, if 25dp is 75 pixels, the size string is ["75_75"]. On
     * success the follower list is replaced and every row is redrawn. The request is disposed
     * along with the context's lifecycle.
     */
    public void loadFollowers() {
        Map<String, String> params = new HashMap<>(2);
        params.put("fields", "avatar");
        int dp25 = ScreenUtils.dpToPxWithContext(context, 25.0F);
        params.put("avatar_size", "[\"" + dp25 + "_" + dp25 + "\"]");

        Api.createRX(TagService.class)
                .getTagSubscribers(String.valueOf(columnId), params)
                .to(RxLife.to(((LifecycleOwner) context)))
                .subscribe(new BaseSubscriber<TResultList<User>>() {
                    @Override
                    public void onNext(TResultList<User> userTResultList) {
                        super.onNext(userTResultList);
                        users = userTResultList.getResultData();
                        notifyDataSetChanged();
                    }
                });
    }

    public SpecialAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // With 3 posts the count is 5: the header at 0, posts at positions 1 to 3, and the loading
        // row at 4. With no posts nothing is shown, not even the header.
        if (items.size() > 0) {
            //添加头部和进度条
            return items.size() + 2;
        } else {
            return items.size();
        }
    }

    //根据不同的位置创建不同的viewType
    @Override
    public int getItemViewType(int position) {
        int count = items.size();
        // With 3 posts, position 4 is the loading row and positions 1 to 3 are posts. When the
        // list is empty the count is 0, so this method is never asked.
        if (position == count + 1) {
            return typeProgress;
        } else {
            return position == 0 ? typeTop : typeArticle;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TopViewHolder) {
            TopViewHolder holder = (TopViewHolder) viewHolder;
            // Forces the cover frame to full screen width and a 16:9 height. A 1080-pixel-wide
            // screen gives 1080 * 9 / 16 = 607, because integer division truncates.
            holder.mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenWidth() * 9 / 16));
            // With no cover URL the load is skipped, so the banner keeps whatever image it held
            // before.
            if (!TextUtils.isEmpty(column.getColumnCoverImageUrl())) {
                GlideUtil.loadPic(context, column.getColumnCoverImageUrl(), holder.banner);
            }
            holder.title.setText(column.getTitle());
            holder.description.setText(column.getColumn_summary());
            // The avatar, badge and name are set only when a first author exists. Otherwise those
            // views keep their previous content.
            if (column.getFirstAuthor() != null) {
                int dp35 = ScreenUtils.dpToPxWithContext(context, 35.0F);
                GlideUtil.loadCirclePic(context, column.getFirstAuthor().getAvatarStr(), holder.avatar, dp35, dp35);
                VerifiedBadgeUtil.applyVBadgeToAvatar(holder.avatar, column.getFirstAuthor());
                VerifiedBadgeUtil.setAuthorNameSpan(holder.host, column.getFirstAuthor());
            }
            holder.avatarSet.showAvatars(users, context);
            holder.avatarSet.setClickable(false);
            // The follower count is formatted by formatWanCount, then a string resource is
            // appended.
            holder.numberOfFollow.setText(NumberFormatUtil.formatWanCount(column.getNumber_of_followers()) + context.getResources().getString(R.string.people_has_follow));
            View.OnClickListener openFirstAuthor = this::openFirstAuthor;
            holder.host.setOnClickListener(openFirstAuthor);
            holder.avatar.setOnClickListener(openFirstAuthor);
            // The icon mirrors the column's following flag. The click listener sends the opposite
            // request, and its subscribers switch the icon on success.
            if (column.isIs_current_user_following()) {
                holder.follow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_subscribed));
            } else {
                holder.follow.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_subscribe));
            }
            // The listener keeps this holder so its subscribers can update this row's icon and
            // count directly, without rebinding.
            holder.follow.setOnClickListener(new SpecialFollowClickListener(this, viewHolder));
        } else if (viewHolder instanceof ArticleViewHolder) {
            ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
            // Minus one because position 0 is the header, so post index 0 sits at position 1.
            Object post = items.get(i - 1);
            if (post instanceof Article) {
                holder.bindData((Article) post);
            } else if (post instanceof Atlas) {
                holder.bindData((Atlas) post);
            } else if (post instanceof Video) {
                holder.bindData((Video) post);
            }
        } else if (viewHolder instanceof ProgressBarViewHolder) {
            ProgressBarViewHolder progressBarViewHolder = (ProgressBarViewHolder) viewHolder;
            // Requires setRecyclerViewUtil to have been called first, or this line throws a
            // NullPointerException.
            progressBarViewHolder.setLoading(recyclerViewUtil.getLoadComplete());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == typeTop) {
            return new TopViewHolder(inflater.inflate(R.layout.special_top_item, viewGroup, false));
        } else if (viewType == typeProgress) {
            return new ProgressBarViewHolder(inflater.inflate(R.layout.progress_bar, viewGroup, false));
        } else {
            return ArticleViewHolder.create(viewGroup);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // This runs for every row that attaches; the unregister runs when the last row detaches.
        attachedViewCount++;
        RecentReadManager.registerAdapter(this);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        attachedViewCount--;
        // Clamping at zero keeps an unmatched detach from pushing the count negative, which would
        // delay the next unregister.
        if (attachedViewCount <= 0) {
            attachedViewCount = 0;
            RecentReadManager.unregisterAdapter(this);
        }
    }

    /**
     * Number of this adapter's rows currently attached to the window.
     */
    private int attachedViewCount = 0;

    static class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        ImageView banner;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.description)
        TextView description;
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.host)
        TextView host;
        @BindView(R.id.avatar_set)
        RoungImageViewSet avatarSet;
        @BindView(R.id.number_of_follow)
        TextView numberOfFollow;
        @BindView(R.id.follow)
        ImageView follow;
        @BindView(R.id.id_img_frame)
        FrameLayout mFrameLayout;

        TopViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class, which throws if any
            // ID is absent from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }
}
