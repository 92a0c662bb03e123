/*
 * Shows a list of talks in a RecyclerView, with one extra loading row after the last talk. Each
 * row's taps open the author, the talk detail or its comments, or toggle an upvote, and a long
 * press can open a moderation menu. setData replaces the list and redraws it, and recyclerViewUtil
 * must be set before the loading row is bound. Network results come back through subscriber
 * classes that reach the adapter, the talk and the holder through the listener that created them:
 * click listener, then menu listener, then subscriber. These subscribers change the shared Talk
 * objects and the list before refreshing. The context is cast to BaseActivity and to
 * LifecycleOwner, so it must be both.
 */
package com.evmerel.android.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.adapter.viewholder.ProgressBarViewHolder;
import com.evmerel.android.app.author.fragment.AuthorFragment;
import com.evmerel.android.app.bean.Talk;
import com.evmerel.android.app.bean.User;
import com.evmerel.android.app.comment.v2.NewCommentListFragment;
import com.evmerel.android.app.event.SilentEvent;
import com.evmerel.android.app.event.StateEvent;
import com.evmerel.android.app.fragment.recommend.TalkDetailFragment;
import com.evmerel.android.app.network.Api;
import com.evmerel.android.app.network.BaseSubscriber;
import com.evmerel.android.app.network.TResult;
import com.evmerel.android.app.network.glide.GlideUtil;
import com.evmerel.android.app.network.service.AuctionService;
import com.evmerel.android.app.network.service.UsuallyService;
import com.evmerel.android.app.sqlitehelper.DBManager;
import com.evmerel.android.app.util.AppCommonUtils;
import com.evmerel.android.app.util.AppPreferences;
import com.evmerel.android.app.util.DateFormatHelper;
import com.evmerel.android.app.util.NumberFormatUtil;
import com.evmerel.android.app.util.recyclerview.RecyclerViewUtil;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.ToastUtils2;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AuctionTalkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * setData stores the caller's list object here. The star and delete subscribers then edit that
     * same list in place.
     */
    List<Talk> talks = new ArrayList<>();
    final Context context;

    /**
     * View type 0 is a talk row and 1 is the loading row that follows the last talk.
     */
    final int viewTypeItem = 0;
    final int viewTypeProgress = 1;

    /**
     * Read only when the loading row is bound, so it must be set before any non-empty list is
     * shown.
     */
    RecyclerViewUtil recyclerViewUtil;
    View emptyView;

    public AuctionTalkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the loading row, but only when there are talks, so an empty list shows
        // no rows at all. For example, 10 talks give 11 items, and the last one sits at position
        // 10.
        if (talks.size() > 0) return talks.size() + 1;
        else return talks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot at index talks.size(), just past the last talk, is the loading row. Every
        // earlier position is a talk.
        if (position == talks.size()) return viewTypeProgress;
        else return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, int position) {
        // Talk rows are bound here. Any other holder is the loading row, which receives true from
        // setLoading when the talk count is not a multiple of 10 (23, for example) or when
        // recyclerViewUtil reports the load complete.
        if (holder1 instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holder1;

            // position is always below talks.size() here, because getItemViewType gives the last
            // slot to the loading row.
            final Talk talk = talks.get(position);
            if (talk.getUser() != null) {
                final User user = talk.getUser();
                // Without an avatar URL, a local image is picked from the user's guid instead of
                // loading one over the network.
                if (TextUtils.isEmpty(user.getAvatarStr())) {
                    holder.avatar.setImageResource(AppCommonUtils.getAvatarResId(user.user_guid));
                } else {
                    GlideUtil.loadPic(context, user.getAvatarStr(), holder.avatar);
                }
                holder.author.setText(user.username);

                holder.authorLayout.setOnClickListener((view) -> {
                    onAuthorClick(user, view);
                });
            } else {
                // Holders are recycled, so every author view is reset here; otherwise a row
                // without a user would show the previous row's author and click target.
                holder.avatar.setImageDrawable(null);
                holder.author.setText("");
                holder.authorLayout.setOnClickListener(null);
            }

            if (talk.is_comment_stared()) {
                holder.attitude.setVisibility(View.VISIBLE);
            } else {
                holder.attitude.setVisibility(View.GONE);
            }

            // time_created is multiplied by 1000, so it is held in seconds and converted to
            // milliseconds: 1700000000 becomes 1700000000000. The long literal keeps the
            // multiplication in long arithmetic.
            holder.time.setText(DateFormatHelper.formatRelativeTime(talk.getTime_created() * 1000L));

            holder.commentContent.setText(talk.getTalk());

            holder.numberOfComment.setText(NumberFormatUtil.formatCount(talk.getComment_num()));
            holder.numberOfUpvote.setText(NumberFormatUtil.formatCount(talk.getLike_num()));

            // The whole row opens the talk detail, while the comment count opens the comment list.
            holder1.itemView.setOnClickListener((view) -> {
                onTalkClick(talk, view);
            });

            holder.numberOfComment.setOnClickListener((view -> {
                onCommentClick(talk, view);
            }));

            // With no stored user key, the liked flag is taken from the local "upvote" table,
            // keyed by the talk guid as text. It overwrites whatever flag the talk already had.
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                talk.setIf_current_user_upvoted(DBManager.getInstance(context).existsGuid("upvote", String.valueOf(talk.getTalk_guid())));
            }

            // The icon follows the flag: red when liked, gray when not.
            if (talk.getIf_current_user_upvoted()) {
                holder.numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.comment_liked_red), null, null, null);
            } else {
                holder.numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.drawable.comment_like_gray), null, null, null);
            }
            // The listener keeps the holder rather than the position, so after the network reply
            // it can check whether that holder still shows this talk.
            holder.numberOfUpvote.setOnClickListener(new UpvoteClickListener(this, talk, holder1));

            // The position stored here is the one at bind time.
            holder1.itemView.setOnLongClickListener(new CommentLongClickListener(this, talk, position));
        } else {
            ((ProgressBarViewHolder) holder1).setLoading(talks.size() % 10 != 0 || recyclerViewUtil.getLoadComplete());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate gets the parent so the layout params resolve, with attach set to false because
        // RecyclerView adds the view itself.
        if (viewType == viewTypeItem) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_auction_comment, parent, false);
            return new ViewHolder(view);
        } else {
            return new ProgressBarViewHolder(LayoutInflater.from(context).inflate(R.layout.progress_bar, parent, false));
        }
    }

    /**
     * The View argument is not used; the author page opens from the User object alone.
     */
    private void onAuthorClick(User author, View view) {
        AuthorFragment.openAuthorUser(context, author);
    }

    /**
     * The cast to BaseActivity throws ClassCastException if the adapter was built with any other
     * kind of context.
     */
    private void onTalkClick(Talk talk, View view) {
        TalkDetailFragment fragment = TalkDetailFragment.newInstance(talk.getTalk_guid());
        ((BaseActivity) context).startFragment(fragment, TalkDetailFragment.class.getName());
    }

    /**
     * Opens the comment list by guid under the fixed tag "CommentListFragment", which differs from
     * the class-name tag that the talk detail uses.
     */
    private void onCommentClick(Talk talk, View view) {
        NewCommentListFragment fragment = NewCommentListFragment.newInstance(talk.getTalk_guid());
        ((BaseActivity) context).startFragment(fragment, "CommentListFragment");
    }

    /**
     * Keeps the list itself, without copying it, and redraws everything. A null list would fail as
     * soon as getItemCount runs.
     */
    public void setData(List<Talk> talks) {
        this.talks = talks;
        notifyDataSetChanged();
    }

    public void setRecyclerViewUtil(RecyclerViewUtil recyclerViewUtil) {
        this.recyclerViewUtil = recyclerViewUtil;
    }

    /**
     * True only when the bound holder still shows this talk. The holder needs a valid adapter
     * position inside the list, and the object at that index must be the same Talk, compared by
     * reference. A holder recycled for another row finds a different object and gets false, so the
     * reply leaves that row's views alone.
     */
    private static boolean isBoundTo(UpvoteClickListener clickListener) {
        int pos = clickListener.holder.getAdapterPosition();
        // The size check keeps get from being called with the loading row's position, which equals
        // talks.size().
        return pos != RecyclerView.NO_POSITION && pos < clickListener.adapter.talks.size()
                && clickListener.adapter.talks.get(pos) == clickListener.talk;
    }

    /**
     * Its fields are filled by ButterKnife from the ids in the annotations and are null until bind
     * runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.attitude)
        ImageView attitude;
        @BindView(R.id.author_layout)
        LinearLayout authorLayout;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView commentContent;
        @BindView(R.id.number_of_upvote)
        TextView numberOfUpvote;
        @BindView(R.id.number_of_comment)
        TextView numberOfComment;

        ViewHolder(View view) {
            super(view);

            // Must run in the constructor, because onBindViewHolder uses the fields right away.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the adapter, the talk and the holder from bind time, which the upvote subscribers read
     * through it after the request returns.
     */
    static class UpvoteClickListener implements View.OnClickListener {
        final AuctionTalkAdapter adapter;
        final Talk talk;
        final RecyclerView.ViewHolder holder;

        UpvoteClickListener(AuctionTalkAdapter adapter, Talk talk, RecyclerView.ViewHolder holder) {
            this.adapter = adapter;
            this.talk = talk;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            // Picks the request from the current flag: a talk that is not liked gets postlike, and
            // a liked one gets deleteLike. The flag itself only changes in the success
            // subscribers.
            if (!talk.getIf_current_user_upvoted()) {
                // The guid is turned into a string by concatenation. RxLife ties the request to
                // the lifecycle of the context, so the context must implement LifecycleOwner.
                Api.createRX(UsuallyService.class).postlike(talk.getTalk_guid() + "").to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new UpvoteSuccessSubscriber(UpvoteClickListener.this));
            } else {
                Api.createRX(UsuallyService.class).deleteLike(talk.getTalk_guid() + "").to(RxLife.to((LifecycleOwner) adapter.context))
                        .subscribe(new UnupvoteSuccessSubscriber(UpvoteClickListener.this));
            }

        }
    }

    /**
     * Runs on a successful like. It sets the flag, adds one to the count, and updates the icon and
     * text on the holder captured at bind time if it still shows this talk. A guest's like is also stored in the "upvote"
     * table so the next bind still shows it as liked.
     */
    static class UpvoteSuccessSubscriber extends BaseSubscriber<TResult<Object>> {
        final UpvoteClickListener clickListener;

        @Override
        public void onNext(@NonNull TResult<Object> objectTResult) {
            super.onNext(objectTResult);

            // The Talk object is updated before the view check, so a recycled row that shows this
            // talk again is bound with the new state.
            clickListener.talk.setIf_current_user_upvoted(true);
            // The count changes locally by one and is not read back from the response; for
            // example, 7 becomes 8.
            clickListener.talk.setLike_num(clickListener.talk.getLike_num() + 1);
            if (isBoundTo(clickListener)) {
                ((ViewHolder) clickListener.holder).numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.comment_liked_red), null, null, null);
                ((ViewHolder) clickListener.holder).numberOfUpvote.setText(NumberFormatUtil.formatCount(clickListener.talk.getLike_num()));
            }
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                DBManager.getInstance(clickListener.adapter.context).addIfAbsent("upvote", String.valueOf(clickListener.talk.getTalk_guid()));
            }

        }

        UpvoteSuccessSubscriber(UpvoteClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    /**
     * Undoes a like after the delete request succeeds. It clears the flag, subtracts one from the
     * count, shows the gray icon if the holder still shows this talk, and removes a guest's guid
     * from the "upvote" table.
     */
    static class UnupvoteSuccessSubscriber extends BaseSubscriber<TResult<Object>> {
        final UpvoteClickListener clickListener;

        @Override
        public void onNext(@NonNull TResult<Object> objectTResult) {
            super.onNext(objectTResult);

            clickListener.talk.setIf_current_user_upvoted(false);
            // For example, 8 becomes 7. The result is whatever the local count minus one gives.
            clickListener.talk.setLike_num(clickListener.talk.getLike_num() - 1);
            if (isBoundTo(clickListener)) {
                ((ViewHolder) clickListener.holder).numberOfUpvote.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(clickListener.adapter.context, R.drawable.comment_like_gray), null, null, null);
                ((ViewHolder) clickListener.holder).numberOfUpvote.setText(NumberFormatUtil.formatCount(clickListener.talk.getLike_num()));
            }

            // Only for guests, matching the bind-time lookup, so the next bind no longer reads
            // this talk as liked.
            if (TextUtils.isEmpty(AppPreferences.getInstance().getUserUniqueKey())) {
                DBManager.getInstance(clickListener.adapter.context).deleteByGuid("upvote", String.valueOf(clickListener.talk.getTalk_guid()));
            }
        }

        UnupvoteSuccessSubscriber(UpvoteClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }

    static class CommentLongClickListener implements View.OnLongClickListener {
        final AuctionTalkAdapter adapter;
        final Talk talk;
        final int position;

        CommentLongClickListener(AuctionTalkAdapter adapter, Talk talk, int position) {
            this.adapter = adapter;
            this.talk = talk;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            // The menu opens only when the boolean preference "MY_IS_REC_COMMENT" is true.
            // Otherwise false is returned and the press is not consumed.
            if (!AppPreferences.getInstance().getBooleanByKey("MY_IS_REC_COMMENT")) {
                return false;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                // Index 0 toggles the star and index 1 deletes. When the talk is starred, only the
                // first label is swapped, so the indices stay in line with the switch in
                // CommentMenuClickListener.
                String[] items = {"加精", "删除"};
                if (talk.is_comment_stared()) {
                    items[0] = "取消加精";
                }
                builder.setItems(items, new CommentMenuClickListener(this)).show();
                // The long press is consumed, so the row's click does not also open the talk.
                return true;
            }
        }
    }

    /**
     * Holds the long-click listener, through which the subscribers reach the talk and the adapter.
     */
    static class CommentMenuClickListener implements DialogInterface.OnClickListener {
        final CommentLongClickListener longClickListener;

        CommentMenuClickListener(CommentLongClickListener longClickListener) {
            this.longClickListener = longClickListener;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // i is the index of the chosen dialog item: 0 for star or unstar, 1 for delete.
            switch (i) {
                case 0: {
                    //评论加精
                    if (!longClickListener.talk.is_comment_stared()) {
                        Api.createRX(AuctionService.class)
                                .starTalk(longClickListener.talk.getTalk_guid())
                                .to(RxLife.to((LifecycleOwner) longClickListener.adapter.context))
                                .subscribe(new StarSuccessSubscriber(CommentMenuClickListener.this));
                    } else {
                        //取消评论加精
                        Api.createRX(AuctionService.class)
                                .deleteStarTalk(longClickListener.talk.getTalk_guid())
                                .to(RxLife.to((LifecycleOwner) longClickListener.adapter.context))
                                .subscribe(new UnstarSuccessSubscriber(CommentMenuClickListener.this));
                    }
                    // Without this break, case 0 would fall through and also send the delete
                    // request.
                    break;
                }
                // The delete request is sent straight away; the list changes only when the request
                // succeeds.
                case 1: {
                    Api.createRX(AuctionService.class)
                            .deleteTalk(longClickListener.talk.getTalk_guid())
                            .to(RxLife.to((LifecycleOwner) longClickListener.adapter.context))
                            .subscribe(new DeleteSuccessSubscriber(CommentMenuClickListener.this));
                }
            }
        }
    }

    /**
     * Runs after a successful star request. It marks the talk and moves it to the top of the list.
     */
    static class StarSuccessSubscriber extends BaseSubscriber<TResult<Object>> {
        final CommentMenuClickListener menuListener;

        @Override
        public void onNext(@NonNull TResult<Object> objectTResult) {
            super.onNext(objectTResult);

            ToastUtils2.showShortText2("加精成功");
            // The flag is set first, so the redraw below shows the star icon.
            menuListener.longClickListener.talk.set_comment_stared(true);
            // Removing by object and then inserting at index 0 moves the talk to the front:
            // starring c in [a, b, c] gives [c, a, b].
            menuListener.longClickListener.adapter.talks.remove(menuListener.longClickListener.talk);
            menuListener.longClickListener.adapter.talks.add(0, menuListener.longClickListener.talk);
            // The whole list is redrawn because every position from the old index down to 0 has
            // shifted.
            menuListener.longClickListener.adapter.notifyDataSetChanged();
        }

        StarSuccessSubscriber(CommentMenuClickListener menuListener) {
            this.menuListener = menuListener;
        }
    }

    /**
     * Runs after a successful unstar request. It clears the flag and leaves the talk wherever it
     * now sits in the list.
     */
    static class UnstarSuccessSubscriber extends BaseSubscriber<TResult<Object>> {
        final CommentMenuClickListener menuListener;

        @Override
        public void onNext(@NonNull TResult<Object> objectTResult) {
            super.onNext(objectTResult);
            ToastUtils2.showShortText2("取消加精成功");
            menuListener.longClickListener.talk.set_comment_stared(false);
            // A full redraw is used so that the row showing this talk hides its star icon.
            menuListener.longClickListener.adapter.notifyDataSetChanged();
        }

        UnstarSuccessSubscriber(CommentMenuClickListener menuListener) {
            this.menuListener = menuListener;
        }
    }

    /**
     * Runs after a successful delete. It drops the talk from the list and announces the removal.
     */
    static class DeleteSuccessSubscriber extends BaseSubscriber<TResult<Object>> {
        final CommentMenuClickListener menuListener;

        @Override
        public void onNext(@NonNull TResult<Object> objectTResult) {
            super.onNext(objectTResult);

            ToastUtils2.showShortText2("讨论删除成功");
            // The talk is removed by object, not by the index captured when the row was bound.
            menuListener.longClickListener.adapter.talks.remove(menuListener.longClickListener.talk);
            menuListener.longClickListener.adapter.notifyDataSetChanged();
            // A StateEvent with TALK_REMOVED is posted on the default EventBus after each
            // successful delete.
            EventBus.getDefault().post(new StateEvent(StateEvent.TALK_REMOVED));

            // Emptying the list also posts a SilentEvent. getItemCount is now 0, so even the
            // loading row disappears.
            if (menuListener.longClickListener.adapter.talks.size() == 0) {
                EventBus.getDefault().post(new SilentEvent());
            }
        }

        DeleteSuccessSubscriber(CommentMenuClickListener menuListener) {
            this.menuListener = menuListener;
        }
    }

}
