/*
 * Feeds a RecyclerView with one row per user, plus a single loading footer once the list is
 * non-empty. onCreateViewHolder inflates either a user row or the footer, and stores the parent's
 * context for onBindViewHolder and the follow path to read. Binding a row fills the name, avatar,
 * badge, subtitle and follow icon. It also attaches a FollowClickListener, which sends a follow or
 * unfollow request; its subscribers then update the same holder and user. The setters configure
 * what binding reads, and the footer reads recyclerViewUtil whenever the user count is a multiple
 * of 10.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.VerifiedBadgeUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class FocusAdapter extends RecyclerView.Adapter {

    Context context;
    private final static int VIEW_TYPE_ITEM = 0;
    private final static int VIEW_TYPE_PROGRESS = 1;
    private List<User> users = new ArrayList<>();
    private RecyclerViewUtil recyclerViewUtil;
    /**
     * Only read for users in group "340", where it decides whether the follow icon is visible.
     */
    private String type;
    /**
     * Handed to the author page and compared by FollowClickListener to decide whether a tap is
     * tracked; null until setSourcePage is called.
     */
    String sourcePage = null;

    /**
     * When true, the subtitle shows when the user followed instead of their signature.
     */
    boolean showFollowTime=false;

    private void openAuthorPage(User user, View itemView) {
        AuthorFragment.openAuthorUserWithPage(context,user,sourcePage);
    }

    public void setShowFollowTime(boolean showFollowTime) {
        this.showFollowTime = showFollowTime;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * With 7 users the count is 8: positions 0 to 6 are rows and position 7 is the footer. An
     * empty list shows nothing, not even the footer.
     */
    @Override
    public int getItemCount() {
        if (users.size() > 0) {
            return users.size() + 1;
        } else {
            return users.size();
        }
    }

    /**
     * The footer is the slot right after the last user, so its position equals the current list
     * size.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == users.size()) {
            return VIEW_TYPE_PROGRESS;
        }
        return VIEW_TYPE_ITEM;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            final User user = users.get(position);

            VerifiedBadgeUtil.setUsernameWithBadge(viewHolder.author_name, user);
            String signature = user.signature;

            // Pixel size of R.dimen.dp_60, used as both width and height of the requested avatar.
            int pic_length = (int) context.getResources().getDimension(R.dimen.dp_60);

            // Without an avatar string, the image comes from a resource picked by the user's guid.
            // In both branches the photo view is shown and the text placeholder hidden.
            if(TextUtils.isEmpty(user.getAvatarStr())){
                GlideUtil.loadCirclePic(context,AppCommonUtils.getAvatarResId(user.user_guid),viewHolder.author_photo,pic_length,pic_length);
                viewHolder.author_photo.setVisibility(View.VISIBLE);
                viewHolder.author_photo_text.setVisibility(View.GONE);

            }else{
                viewHolder.author_photo.setVisibility(View.VISIBLE);
                viewHolder.author_photo_text.setVisibility(View.GONE);
                GlideUtil.loadCirclePic(context,user.getAvatarStr(),viewHolder.author_photo,pic_length,pic_length);

            }
            // getBadgeResId returns 0 when no badge applies; the badge view is then hidden, so a
            // reused row does not keep an earlier user's badge.
            if (VerifiedBadgeUtil.getBadgeResId(user) != 0) {
                viewHolder.iconV.setVisibility(View.VISIBLE);
                viewHolder.iconV.setImageResource(VerifiedBadgeUtil.getBadgeResId(user));
            }else {
                viewHolder.iconV.setVisibility(View.GONE);
            }

            // time_follow is multiplied by 1000L, so it is taken as seconds and turned into
            // milliseconds in long arithmetic: 1,600,000,000 becomes 1,600,000,000,000 before
            // formatting. A null time gives an empty subtitle.
            if (showFollowTime) {
                viewHolder.author_signature.setText(user.time_follow!=null ? DateFormatHelper.formatRelativeTime(user.time_follow * 1000L) + "关注了你" : "");
            } else {
                if (TextUtils.isEmpty(signature)) {
                    viewHolder.author_signature.setText(context.getResources().getString(R.string.no_description));
                } else {
                    viewHolder.author_signature.setText(signature);
                }
            }


            // For users whose user_group_id is "340", the follow icon is shown only when type is
            // "FOCUS". Otherwise it is INVISIBLE and still takes up its layout space. All other
            // users always see it.
            if ("340".equals(user.user_group_id)) {
                if ("FOCUS".equals(type)) {
                    viewHolder.focus.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.focus.setVisibility(View.INVISIBLE);
                }
            } else {
                viewHolder.focus.setVisibility(View.VISIBLE);
            }


            // This icon reflects the follow state at bind time; the subscribers swap it after a
            // request succeeds.
            if (user.is_current_user_following()) {
                viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focused));
            } else {
                viewHolder.focus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_focus));
            }

            // A new listener is made on every bind and captures this user and holder, so the
            // request result updates the row that was tapped.
            viewHolder.focus.setOnClickListener(new FollowClickListener(this,user,viewHolder));

            // Tapping elsewhere on the row opens the author page with the current sourcePage.
            viewHolder.itemView.setOnClickListener(v -> openAuthorPage(user, v));
        } else {
            // Any holder that is not a user row is cast to the footer holder created for
            // VIEW_TYPE_PROGRESS.
            ProgressBarViewHolder progressViewHolder = (ProgressBarViewHolder) holder;
            //数据不满一页（10条）或已全部加载时传入 true
            progressViewHolder.setLoading(users.size() % 10 != 0 || recyclerViewUtil.getLoadComplete());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is only set here, so it stays null until the first holder is created.
        // FollowClickListener and the subscribers read it, and the listener casts it to
        // LifecycleOwner.
        context = parent.getContext();
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.bt_list_subscription_item, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false);
            return new ProgressBarViewHolder(view);
        }
    }


    /**
     * The list is stored by reference, and this method does not notify the adapter, so the caller
     * must do so after changing it.
     */
    public void setList(List<User> users) {
        this.users = users;
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The fields are package-private so that FollowClickListener and the subscribers can reach
     * focus directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.author_photo)
        RoundedImageView author_photo;
        @BindView(R.id.author_name)
        TextView author_name;
        @BindView(R.id.id_focus_iv)
        ImageView focus;
        @BindView(R.id.author_signature)
        TextView author_signature;
        @BindView(R.id.id_photo_text)
        TextView author_photo_text;
        @BindView(R.id.icon_v)
        ImageView iconV;
        @BindView(R.id.pro)
        ImageView pro;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Set once per holder; binding never changes the corner radius afterwards.
            author_photo.setCornerRadius(200);
        }
    }
}
