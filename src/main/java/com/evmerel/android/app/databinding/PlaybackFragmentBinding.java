/*
 * Turns the playback_fragment layout into typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind resolves every required child by ID and calls the
 * private constructor only when all of them exist, so it never returns a partly filled binding.
 * Callers then use fields such as chatMsgRv, likeBt, rewardLy and sendMsgLayout directly. An
 * instance keeps no state beyond these view references and does no work after construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.live.widget.ViewLiveTop;
import com.easefun.polyv.livecommon.ui.widget.PLVMessageRecyclerView;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECBulletinView;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECGreetingView;
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityPushLayout;
import com.easefun.polyv.liveecommerce.modules.reward.widget.PLVECRewardGiftAnimView;

/**
 * Typed handles to the views of R.layout.playback_fragment. An instance exists only after bind
 * found all 22 listed children, so no field needs a null check before use.
 */
public final class PlaybackFragmentBinding implements ViewBinding {
  /**
   * This is the same view object that bind received, cast to RelativeLayout; it is private and
   * reachable only through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final PLVECBulletinView bulletinLy;

  @NonNull
  public final PLVMessageRecyclerView chatMsgRv;

  @NonNull
  public final ImageView commodityIv;

  @NonNull
  public final PLVECCommodityPushLayout commodityPushLy;

  @NonNull
  public final ImageView emojiPersonalIv;

  @NonNull
  public final PLVECGreetingView greetLy;

  @NonNull
  public final ImageView likeBt;

  @NonNull
  public final TextView likeCountTv;

  @NonNull
  public final TextView liveDetail;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final LinearLayout moreLy;

  @NonNull
  public final TextView noComment;

  @NonNull
  public final TextView post;

  @NonNull
  public final BaseRecyclerView recommendWords;

  @NonNull
  public final ImageView rewardIv;

  @NonNull
  public final PLVECRewardGiftAnimView rewardLy;

  @NonNull
  public final LinearLayout sendMsgLayout;

  @NonNull
  public final TextView sendMsgTv;

  @NonNull
  public final SwipeRefreshLayout swipeLoadView;

  @NonNull
  public final TextView unreadMsgTv;

  @NonNull
  public final ViewLiveTop viewLiveTop;

  /**
   * The constructor is private, so bind is the only way to create an instance; each argument has
   * already passed its null check, and each final field is assigned exactly once.
   */
  private PlaybackFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull PLVECBulletinView bulletinLy,
      @NonNull PLVMessageRecyclerView chatMsgRv, @NonNull ImageView commodityIv,
      @NonNull PLVECCommodityPushLayout commodityPushLy, @NonNull ImageView emojiPersonalIv,
      @NonNull PLVECGreetingView greetLy, @NonNull ImageView likeBt, @NonNull TextView likeCountTv,
      @NonNull TextView liveDetail, @NonNull ImageView moreIv, @NonNull LinearLayout moreLy,
      @NonNull TextView noComment, @NonNull TextView post, @NonNull BaseRecyclerView recommendWords,
      @NonNull ImageView rewardIv, @NonNull PLVECRewardGiftAnimView rewardLy,
      @NonNull LinearLayout sendMsgLayout, @NonNull TextView sendMsgTv,
      @NonNull SwipeRefreshLayout swipeLoadView, @NonNull TextView unreadMsgTv,
      @NonNull ViewLiveTop viewLiveTop) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bulletinLy = bulletinLy;
    this.chatMsgRv = chatMsgRv;
    this.commodityIv = commodityIv;
    this.commodityPushLy = commodityPushLy;
    this.emojiPersonalIv = emojiPersonalIv;
    this.greetLy = greetLy;
    this.likeBt = likeBt;
    this.likeCountTv = likeCountTv;
    this.liveDetail = liveDetail;
    this.moreIv = moreIv;
    this.moreLy = moreLy;
    this.noComment = noComment;
    this.post = post;
    this.recommendWords = recommendWords;
    this.rewardIv = rewardIv;
    this.rewardLy = rewardLy;
    this.sendMsgLayout = sendMsgLayout;
    this.sendMsgTv = sendMsgTv;
    this.swipeLoadView = swipeLoadView;
    this.unreadMsgTv = unreadMsgTv;
    this.viewLiveTop = viewLiveTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // When inflate ran with attachToParent true, this is still the inflated layout root and not
    // the parent it was added to.
    return rootView;
  }

  @NonNull
  public static PlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_* attributes are ignored and whoever adds the view later supplies its LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams of the parent's type while
    // still returning the inflated root; with true it would return parent, which bind could not
    // use as the layout root.
    View root = inflater.inflate(R.layout.playback_fragment, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    // Because attaching happens before bind, a missing child is reported only after the root is
    // already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaybackFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // Using a labeled block instead of nested ifs means any break skips the return and falls
    // through to the shared throw below, with id still holding the ID whose lookup came back null.
    missingId: {
      id = R.id.bottom_layout;
      // ViewBindings.findChildViewById searches rootView's direct children and their subtrees. It
      // returns null instead of throwing when no view has the ID, or when rootView is not a
      // ViewGroup, and that null is what triggers each break.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bulletin_ly;
      PLVECBulletinView bulletinLy = ViewBindings.findChildViewById(rootView, id);
      if (bulletinLy == null) {
        break missingId;
      }

      id = R.id.chat_msg_rv;
      PLVMessageRecyclerView chatMsgRv = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgRv == null) {
        break missingId;
      }

      id = R.id.commodity_iv;
      ImageView commodityIv = ViewBindings.findChildViewById(rootView, id);
      if (commodityIv == null) {
        break missingId;
      }

      id = R.id.commodity_push_ly;
      PLVECCommodityPushLayout commodityPushLy = ViewBindings.findChildViewById(rootView, id);
      if (commodityPushLy == null) {
        break missingId;
      }

      id = R.id.emoji_personal_iv;
      ImageView emojiPersonalIv = ViewBindings.findChildViewById(rootView, id);
      if (emojiPersonalIv == null) {
        break missingId;
      }

      // The checks run in alphabetical order of ID names, so only the first absent view in that
      // order is reported: if greet_ly and post are both missing, the error names greet_ly.
      id = R.id.greet_ly;
      PLVECGreetingView greetLy = ViewBindings.findChildViewById(rootView, id);
      if (greetLy == null) {
        break missingId;
      }

      id = R.id.like_bt;
      ImageView likeBt = ViewBindings.findChildViewById(rootView, id);
      if (likeBt == null) {
        break missingId;
      }

      id = R.id.like_count_tv;
      TextView likeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTv == null) {
        break missingId;
      }

      id = R.id.live_detail;
      TextView liveDetail = ViewBindings.findChildViewById(rootView, id);
      if (liveDetail == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.more_ly;
      LinearLayout moreLy = ViewBindings.findChildViewById(rootView, id);
      if (moreLy == null) {
        break missingId;
      }

      id = R.id.no_comment;
      TextView noComment = ViewBindings.findChildViewById(rootView, id);
      if (noComment == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.recommend_words;
      BaseRecyclerView recommendWords = ViewBindings.findChildViewById(rootView, id);
      if (recommendWords == null) {
        break missingId;
      }

      id = R.id.reward_iv;
      ImageView rewardIv = ViewBindings.findChildViewById(rootView, id);
      if (rewardIv == null) {
        break missingId;
      }

      id = R.id.reward_ly;
      PLVECRewardGiftAnimView rewardLy = ViewBindings.findChildViewById(rootView, id);
      if (rewardLy == null) {
        break missingId;
      }

      id = R.id.send_msg_layout;
      LinearLayout sendMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgLayout == null) {
        break missingId;
      }

      id = R.id.send_msg_tv;
      TextView sendMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgTv == null) {
        break missingId;
      }

      id = R.id.swipe_load_view;
      SwipeRefreshLayout swipeLoadView = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadView == null) {
        break missingId;
      }

      id = R.id.unread_msg_tv;
      TextView unreadMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgTv == null) {
        break missingId;
      }

      id = R.id.viewLiveTop;
      ViewLiveTop viewLiveTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveTop == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups succeed, so a root of another type
      // that holds every child fails here with a ClassCastException instead of the missing-view
      // error.
      return new PlaybackFragmentBinding((RelativeLayout) rootView, bottomLayout, bulletinLy,
          chatMsgRv, commodityIv, commodityPushLy, emojiPersonalIv, greetLy, likeBt, likeCountTv,
          liveDetail, moreIv, moreLy, noComment, post, recommendWords, rewardIv, rewardLy,
          sendMsgLayout, sendMsgTv, swipeLoadView, unreadMsgTv, viewLiveTop);
    }
    // getResourceName turns the int into a package:id/entry name; a missing bulletin_ly, for
    // example, yields "Missing required view with ID: <package>:id/bulletin_ly". If the ID is
    // unknown to rootView's resources, this call throws Resources.NotFoundException before the
    // message is built.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see NullPointerException for any missing required view, not only for null arguments.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
