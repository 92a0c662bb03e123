/*
 * Wraps the fragment_live_album_pay_order layout in an object whose final fields hold typed
 * references to its 35 required child views, so callers can reach each child without a lookup of
 * their own. Control runs one way: the one-argument inflate delegates to the three-argument
 * inflate, which inflates the layout and hands its root to bind. bind resolves every id in a fixed
 * order and calls the private constructor only once all of them are found. An instance can
 * therefore only come from these static methods, and each field is set once and never changes
 * afterwards.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; every child field
 * refers to a view inside that root's hierarchy.
 */
public final class FragmentLiveAlbumPayOrderBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, cast to RelativeLayout; unlike the other fields it is
   * not found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView agreementCheckbox;

  @NonNull
  public final TextView agreementLink;

  /**
   * Because the local in bind is declared as RatioImageView, a layout whose album_cover element is
   * a different view class fails in bind with ClassCastException rather than with the missing-view
   * message.
   */
  @NonNull
  public final RatioImageView albumCover;

  @NonNull
  public final TextView albumGeneralPrice;

  @NonNull
  public final LinearLayout albumOption;

  @NonNull
  public final TextView albumOptionTitle;

  @NonNull
  public final TextView albumPrice;

  @NonNull
  public final ImageView albumSelected;

  @NonNull
  public final TextView albumTips;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final LinearLayout alipayLayoutGroup;

  @NonNull
  public final ImageView alipaySelect;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView balanceSelect;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView charge;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * Declared as FrameLayout, so the divider element in the layout must be a FrameLayout or a
   * subclass of it, or bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final TextView finalGeneralPrice;

  @NonNull
  public final TextView finalPrice;

  @NonNull
  public final TextView liveTime;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView payNow;

  @NonNull
  public final TextView paymentNotice;

  @NonNull
  public final TextView singleLiveGeneralPrice;

  @NonNull
  public final LinearLayout singleLiveOption;

  @NonNull
  public final TextView singleLivePrice;

  @NonNull
  public final ImageView singleLiveSelected;

  @NonNull
  public final LinearLayout subscriptionLayout;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final LinearLayout wechatLayout;

  @NonNull
  public final LinearLayout wechatLayoutGroup;

  @NonNull
  public final ImageView wechatSelect;

  private FragmentLiveAlbumPayOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView agreementCheckbox, @NonNull TextView agreementLink,
      @NonNull RatioImageView albumCover, @NonNull TextView albumGeneralPrice,
      @NonNull LinearLayout albumOption, @NonNull TextView albumOptionTitle,
      @NonNull TextView albumPrice, @NonNull ImageView albumSelected, @NonNull TextView albumTips,
      @NonNull TextView albumTitle, @NonNull LinearLayout alipayLayout,
      @NonNull LinearLayout alipayLayoutGroup, @NonNull ImageView alipaySelect,
      @NonNull TextView balance, @NonNull ImageView balanceSelect,
      @NonNull LinearLayout bottomLayout, @NonNull TextView charge, @NonNull ImageView close,
      @NonNull LinearLayout containerLayout, @NonNull FrameLayout divider,
      @NonNull TextView finalGeneralPrice, @NonNull TextView finalPrice,
      @NonNull TextView liveTime, @NonNull TextView pageTitle, @NonNull TextView payNow,
      @NonNull TextView paymentNotice, @NonNull TextView singleLiveGeneralPrice,
      @NonNull LinearLayout singleLiveOption, @NonNull TextView singleLivePrice,
      @NonNull ImageView singleLiveSelected, @NonNull LinearLayout subscriptionLayout,
      @NonNull LinearLayout walletLayout, @NonNull LinearLayout wechatLayout,
      @NonNull LinearLayout wechatLayoutGroup, @NonNull ImageView wechatSelect) {
    this.rootView = rootView;
    this.agreementCheckbox = agreementCheckbox;
    this.agreementLink = agreementLink;
    this.albumCover = albumCover;
    this.albumGeneralPrice = albumGeneralPrice;
    this.albumOption = albumOption;
    this.albumOptionTitle = albumOptionTitle;
    this.albumPrice = albumPrice;
    this.albumSelected = albumSelected;
    this.albumTips = albumTips;
    this.albumTitle = albumTitle;
    this.alipayLayout = alipayLayout;
    this.alipayLayoutGroup = alipayLayoutGroup;
    this.alipaySelect = alipaySelect;
    this.balance = balance;
    this.balanceSelect = balanceSelect;
    this.bottomLayout = bottomLayout;
    this.charge = charge;
    this.close = close;
    this.containerLayout = containerLayout;
    this.divider = divider;
    this.finalGeneralPrice = finalGeneralPrice;
    this.finalPrice = finalPrice;
    this.liveTime = liveTime;
    this.pageTitle = pageTitle;
    this.payNow = payNow;
    this.paymentNotice = paymentNotice;
    this.singleLiveGeneralPrice = singleLiveGeneralPrice;
    this.singleLiveOption = singleLiveOption;
    this.singleLivePrice = singleLivePrice;
    this.singleLiveSelected = singleLiveSelected;
    this.subscriptionLayout = subscriptionLayout;
    this.walletLayout = walletLayout;
    this.wechatLayout = wechatLayout;
    this.wechatLayoutGroup = wechatLayoutGroup;
    this.wechatSelect = wechatSelect;
  }

  /**
   * Returns the same object that was given to bind, already typed as RelativeLayout, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater does not turn the root element's layout_ attributes into
   * LayoutParams, so the caller must set sizing when it adds the root to a container.
   */
  @NonNull
  public static FragmentLiveAlbumPayOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null; with a null parent the addView call below
   * throws NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentLiveAlbumPayOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout root, not the
    // parent; a true value would return the parent and make bind search the wrong tree. A non-null
    // parent is still passed so the inflater can build LayoutParams of the parent's type for the
    // root.
    View root = inflater.inflate(R.layout.fragment_live_album_pay_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If attaching was requested, the root is already in the parent at this point, so a bind
    // failure leaves the partly used view attached.
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy contains all 35 ids, including one inflated elsewhere.
   * ViewBindings.findChildViewById searches only beneath rootView, so an id carried by rootView
   * itself does not count as a match.
   */
  @NonNull
  public static FragmentLiveAlbumPayOrderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view, reported below.
    int id;
    // The labeled block has two exits. The return at its end runs only when every lookup succeeds,
    // and any break falls through to the throw after the block.
    missingId: {
      // Order matters for the error: only the first missing id in this sequence is reported. For
      // example, if both album_cover and close are missing, the message names album_cover, because
      // its check runs before the one for close.
      id = R.id.agreement_checkbox;
      ImageView agreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_link;
      TextView agreementLink = ViewBindings.findChildViewById(rootView, id);
      if (agreementLink == null) {
        break missingId;
      }

      id = R.id.album_cover;
      // findChildViewById is generic, and the cast to RatioImageView happens at this assignment. A
      // wrong view class throws ClassCastException here, not a null result.
      RatioImageView albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.album_general_price;
      TextView albumGeneralPrice = ViewBindings.findChildViewById(rootView, id);
      if (albumGeneralPrice == null) {
        break missingId;
      }

      id = R.id.album_option;
      LinearLayout albumOption = ViewBindings.findChildViewById(rootView, id);
      if (albumOption == null) {
        break missingId;
      }

      id = R.id.album_option_title;
      TextView albumOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumOptionTitle == null) {
        break missingId;
      }

      id = R.id.album_price;
      TextView albumPrice = ViewBindings.findChildViewById(rootView, id);
      if (albumPrice == null) {
        break missingId;
      }

      id = R.id.album_selected;
      ImageView albumSelected = ViewBindings.findChildViewById(rootView, id);
      if (albumSelected == null) {
        break missingId;
      }

      id = R.id.album_tips;
      TextView albumTips = ViewBindings.findChildViewById(rootView, id);
      if (albumTips == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.alipay_layout;
      LinearLayout alipayLayout = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }

      id = R.id.alipay_layout_group;
      LinearLayout alipayLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (alipayLayoutGroup == null) {
        break missingId;
      }

      id = R.id.alipay_select;
      ImageView alipaySelect = ViewBindings.findChildViewById(rootView, id);
      if (alipaySelect == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balance_select;
      ImageView balanceSelect = ViewBindings.findChildViewById(rootView, id);
      if (balanceSelect == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.charge;
      TextView charge = ViewBindings.findChildViewById(rootView, id);
      if (charge == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      // As with the cover, the assignment casts to FrameLayout; a lookup that finds a view of
      // another class throws here instead of taking the missing-view break.
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.final_general_price;
      TextView finalGeneralPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalGeneralPrice == null) {
        break missingId;
      }

      id = R.id.final_price;
      TextView finalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalPrice == null) {
        break missingId;
      }

      id = R.id.live_time;
      TextView liveTime = ViewBindings.findChildViewById(rootView, id);
      if (liveTime == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.pay_now;
      TextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.payment_notice;
      TextView paymentNotice = ViewBindings.findChildViewById(rootView, id);
      if (paymentNotice == null) {
        break missingId;
      }

      id = R.id.single_live_general_price;
      TextView singleLiveGeneralPrice = ViewBindings.findChildViewById(rootView, id);
      if (singleLiveGeneralPrice == null) {
        break missingId;
      }

      id = R.id.single_live_option;
      LinearLayout singleLiveOption = ViewBindings.findChildViewById(rootView, id);
      if (singleLiveOption == null) {
        break missingId;
      }

      id = R.id.single_live_price;
      TextView singleLivePrice = ViewBindings.findChildViewById(rootView, id);
      if (singleLivePrice == null) {
        break missingId;
      }

      id = R.id.single_live_selected;
      ImageView singleLiveSelected = ViewBindings.findChildViewById(rootView, id);
      if (singleLiveSelected == null) {
        break missingId;
      }

      id = R.id.subscription_layout;
      LinearLayout subscriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionLayout == null) {
        break missingId;
      }

      id = R.id.wallet_layout;
      LinearLayout walletLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.wechat_layout;
      LinearLayout wechatLayout = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }

      id = R.id.wechat_layout_group;
      LinearLayout wechatLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (wechatLayoutGroup == null) {
        break missingId;
      }

      id = R.id.wechat_select;
      ImageView wechatSelect = ViewBindings.findChildViewById(rootView, id);
      if (wechatSelect == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout runs only after all 35 lookups succeed. A root of
      // another class therefore fails with ClassCastException here, even though every child was
      // found.
      return new FragmentLiveAlbumPayOrderBinding((RelativeLayout) rootView, agreementCheckbox,
          agreementLink, albumCover, albumGeneralPrice, albumOption, albumOptionTitle, albumPrice,
          albumSelected, albumTips, albumTitle, alipayLayout, alipayLayoutGroup, alipaySelect,
          balance, balanceSelect, bottomLayout, charge, close, containerLayout, divider,
          finalGeneralPrice, finalPrice, liveTime, pageTitle, payNow, paymentNotice,
          singleLiveGeneralPrice, singleLiveOption, singleLivePrice, singleLiveSelected,
          subscriptionLayout, walletLayout, wechatLayout, wechatLayoutGroup, wechatSelect);
    }
    // Reached only through a break, so id still holds the value of the failed lookup.
    // getResourceName turns it into the readable package:type/entry form, for instance an entry of
    // id/close when the close view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported by throwing rather than by returning null, so callers of bind or
    // inflate never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
