/*
 * Gives typed, final references to the child views of the plvec_live_page_home_fragment2 layout,
 * whose root is a RelativeLayout. The inflate overloads build that layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order, then either constructs the
 * binding or throws, naming the first id it could not find. Once an instance exists, every public
 * field holds a view found under the root, so callers read views directly instead of searching the
 * tree, and getRoot returns the inflated root to use as content.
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
import com.easefun.polyv.livecloudclass.modules.chatroom.widget.PLVLCLikeIconView;
import com.easefun.polyv.livecommon.ui.widget.PLVMessageRecyclerView;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECBulletinView;
import com.easefun.polyv.liveecommerce.modules.chatroom.widget.PLVECGreetingView;
import com.easefun.polyv.liveecommerce.modules.commodity.PLVECCommodityPushLayout;
import com.easefun.polyv.liveecommerce.modules.reward.widget.PLVECRewardGiftAnimView;

/**
 * Instances come only from bind, because the constructor is private, so all 22 public view fields
 * have been found before construction.
 */
public final class PlvecLivePageHomeFragment2Binding implements ViewBinding {
  /**
   * The inflated root itself. It stays private and is reached through getRoot, which returns it as
   * a RelativeLayout rather than a plain View.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final PLVECBulletinView bulletinView;

  @NonNull
  public final PLVMessageRecyclerView chatMsgRecyclerView;

  @NonNull
  public final ImageView commodityImage;

  @NonNull
  public final PLVECCommodityPushLayout commodityPushLayout;

  @NonNull
  public final ImageView emojiPersonalImage;

  @NonNull
  public final PLVECGreetingView greetView;

  @NonNull
  public final PLVLCLikeIconView likeButton;

  @NonNull
  public final TextView likeCountText;

  @NonNull
  public final TextView liveDetailText;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView noCommentText;

  @NonNull
  public final TextView postText;

  @NonNull
  public final BaseRecyclerView recommendWordsRecyclerView;

  @NonNull
  public final ImageView rewardImage;

  @NonNull
  public final PLVECRewardGiftAnimView rewardGiftAnimView;

  @NonNull
  public final LinearLayout sendMsgLayout;

  @NonNull
  public final TextView sendMsgText;

  @NonNull
  public final ImageView shoppingCartImage;

  @NonNull
  public final SwipeRefreshLayout swipeLoadView;

  @NonNull
  public final TextView unreadMsgText;

  @NonNull
  public final ViewLiveTop viewLiveTop;

  /**
   * Stores the arguments exactly as bind passes them. Several parameters share a type, such as the
   * six TextViews, so swapping two of them would still compile but wire the wrong views to the
   * fields.
   */
  private PlvecLivePageHomeFragment2Binding(@NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull PLVECBulletinView bulletinView,
      @NonNull PLVMessageRecyclerView chatMsgRecyclerView, @NonNull ImageView commodityImage,
      @NonNull PLVECCommodityPushLayout commodityPushLayout,
      @NonNull ImageView emojiPersonalImage, @NonNull PLVECGreetingView greetView,
      @NonNull PLVLCLikeIconView likeButton, @NonNull TextView likeCountText,
      @NonNull TextView liveDetailText, @NonNull LinearLayout moreLayout,
      @NonNull TextView noCommentText, @NonNull TextView postText,
      @NonNull BaseRecyclerView recommendWordsRecyclerView, @NonNull ImageView rewardImage,
      @NonNull PLVECRewardGiftAnimView rewardGiftAnimView, @NonNull LinearLayout sendMsgLayout,
      @NonNull TextView sendMsgText, @NonNull ImageView shoppingCartImage,
      @NonNull SwipeRefreshLayout swipeLoadView, @NonNull TextView unreadMsgText,
      @NonNull ViewLiveTop viewLiveTop) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.bulletinView = bulletinView;
    this.chatMsgRecyclerView = chatMsgRecyclerView;
    this.commodityImage = commodityImage;
    this.commodityPushLayout = commodityPushLayout;
    this.emojiPersonalImage = emojiPersonalImage;
    this.greetView = greetView;
    this.likeButton = likeButton;
    this.likeCountText = likeCountText;
    this.liveDetailText = liveDetailText;
    this.moreLayout = moreLayout;
    this.noCommentText = noCommentText;
    this.postText = postText;
    this.recommendWordsRecyclerView = recommendWordsRecyclerView;
    this.rewardImage = rewardImage;
    this.rewardGiftAnimView = rewardGiftAnimView;
    this.sendMsgLayout = sendMsgLayout;
    this.sendMsgText = sendMsgText;
    this.shoppingCartImage = shoppingCartImage;
    this.swipeLoadView = swipeLoadView;
    this.unreadMsgText = unreadMsgText;
    this.viewLiveTop = viewLiveTop;
  }

  /**
   * Returns the same object that bind received as rootView, now cast to its layout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and is not attached, so the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PlvecLivePageHomeFragment2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlvecLivePageHomeFragment2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachment off so the root's layout attributes are resolved
    // against the parent, while the returned view stays the layout root instead of the parent
    // LayoutInflater would return when attaching. Attachment is done explicitly below.
    View root = inflater.inflate(R.layout.plvec_live_page_home_fragment2, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required child is missing, the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere from this layout, as long as rootView is that layout's
   * root and not one of its children.
   */
  @NonNull
  public static PlvecLivePageHomeFragment2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block acts as a single exit: a failed lookup breaks out to the throw below with
    // id still set to the failing id, and success returns from inside the block. Control therefore
    // reaches the throw only when a view is missing.
    missingId: {
      // Lookups stop at the first null, so if both bottom_layout and post were absent, the message
      // would name only bottom_layout, since it is checked first.
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bulletin_ly;
      PLVECBulletinView bulletinView = ViewBindings.findChildViewById(rootView, id);
      if (bulletinView == null) {
        break missingId;
      }

      id = R.id.chat_msg_rv;
      PLVMessageRecyclerView chatMsgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatMsgRecyclerView == null) {
        break missingId;
      }

      id = R.id.commodity_iv;
      ImageView commodityImage = ViewBindings.findChildViewById(rootView, id);
      if (commodityImage == null) {
        break missingId;
      }

      id = R.id.commodity_push_ly;
      PLVECCommodityPushLayout commodityPushLayout = ViewBindings.findChildViewById(rootView, id);
      if (commodityPushLayout == null) {
        break missingId;
      }

      id = R.id.emoji_personal_iv;
      ImageView emojiPersonalImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiPersonalImage == null) {
        break missingId;
      }

      id = R.id.greet_ly;
      PLVECGreetingView greetView = ViewBindings.findChildViewById(rootView, id);
      if (greetView == null) {
        break missingId;
      }

      id = R.id.like_bt;
      PLVLCLikeIconView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_count_tv;
      TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
      if (likeCountText == null) {
        break missingId;
      }

      id = R.id.live_detail;
      TextView liveDetailText = ViewBindings.findChildViewById(rootView, id);
      if (liveDetailText == null) {
        break missingId;
      }

      id = R.id.more_ly;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.no_comment;
      TextView noCommentText = ViewBindings.findChildViewById(rootView, id);
      if (noCommentText == null) {
        break missingId;
      }

      id = R.id.post;
      TextView postText = ViewBindings.findChildViewById(rootView, id);
      if (postText == null) {
        break missingId;
      }

      id = R.id.recommend_words;
      BaseRecyclerView recommendWordsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendWordsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reward_iv;
      ImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.reward_ly;
      PLVECRewardGiftAnimView rewardGiftAnimView = ViewBindings.findChildViewById(rootView, id);
      if (rewardGiftAnimView == null) {
        break missingId;
      }

      id = R.id.send_msg_layout;
      LinearLayout sendMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgLayout == null) {
        break missingId;
      }

      id = R.id.send_msg_tv;
      TextView sendMsgText = ViewBindings.findChildViewById(rootView, id);
      if (sendMsgText == null) {
        break missingId;
      }

      id = R.id.shopping_cart_iv;
      ImageView shoppingCartImage = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartImage == null) {
        break missingId;
      }

      id = R.id.swipe_load_view;
      SwipeRefreshLayout swipeLoadView = ViewBindings.findChildViewById(rootView, id);
      if (swipeLoadView == null) {
        break missingId;
      }

      id = R.id.unread_msg_tv;
      TextView unreadMsgText = ViewBindings.findChildViewById(rootView, id);
      if (unreadMsgText == null) {
        break missingId;
      }

      // This is the last lookup, so passing this check means all 22 children were found.
      id = R.id.viewLiveTop;
      ViewLiveTop viewLiveTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLiveTop == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A root of another type throws
      // ClassCastException here rather than the NullPointerException below.
      return new PlvecLivePageHomeFragment2Binding((RelativeLayout) rootView, bottomLayout,
          bulletinView, chatMsgRecyclerView, commodityImage, commodityPushLayout,
          emojiPersonalImage, greetView, likeButton, likeCountText, liveDetailText, moreLayout,
          noCommentText, postText, recommendWordsRecyclerView, rewardImage, rewardGiftAnimView,
          sendMsgLayout, sendMsgText, shoppingCartImage, swipeLoadView, unreadMsgText, viewLiveTop);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing greet_ly
    // yields a message ending in id/greet_ly.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
