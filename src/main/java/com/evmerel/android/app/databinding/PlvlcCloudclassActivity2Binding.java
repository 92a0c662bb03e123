/*
 * Gives typed, final references to the child views of the plvlc_cloudclass_activity2 layout, whose
 * root is a ConstraintLayout. inflate builds that layout and hands its root to bind. bind resolves
 * each required child by id in a fixed order and wraps the live_status_bar view in its own
 * PolyvLivestatusBarBinding. It then either constructs the binding or throws, naming the first
 * missing id. The two ViewStub fields are stored as found and not inflated here.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.android.app.R;
import com.evmerel.android.app.video.widget.MyVideoPlayer3;
import com.evmerel.android.app.widget.textview.DrawableCenterTextView;
import com.easefun.polyv.livecommon.module.modules.marquee.PLVMarqueeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The private constructor means every instance comes from bind, with all 20 public fields already
 * resolved.
 */
public final class PlvlcCloudclassActivity2Binding implements ViewBinding {
  /**
   * The root, kept private and exposed through getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView buyNowText;

  @NonNull
  public final DrawableCenterTextView buyProText;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * A nested binding rather than a View, so callers reach the status bar's children through that
   * binding.
   */
  @NonNull
  public final PolyvLivestatusBarBinding liveStatusBar;

  @NonNull
  public final ImageView logoLeftImage;

  @NonNull
  public final ImageView logoRightImage;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView playButtonImage;

  @NonNull
  public final MyVideoPlayer3 player;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout chatroomInputContainer;

  /**
   * Under standard ViewStub behavior, once a stub is inflated it leaves the hierarchy while this
   * field still refers to it, so the inflated view has to be taken from the value inflate returns.
   */
  @NonNull
  public final ViewStub pptLandscapeControllerStub;

  @NonNull
  public final ViewStub videoViewStub;

  @NonNull
  public final PLVMarqueeView marqueeView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores arguments in the order bind passes them. Six ImageView, two FrameLayout and two
   * ViewStub parameters share types, so a swap among them compiles but binds the wrong views.
   */
  private PlvlcCloudclassActivity2Binding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView backImage, @NonNull View bottomLine, @NonNull TextView buyNowText,
      @NonNull DrawableCenterTextView buyProText, @NonNull LinearLayout bottomLayout,
      @NonNull PolyvLivestatusBarBinding liveStatusBar, @NonNull ImageView logoLeftImage,
      @NonNull ImageView logoRightImage, @NonNull MagicIndicator magicIndicator,
      @NonNull ImageView playButtonImage, @NonNull MyVideoPlayer3 player,
      @NonNull FrameLayout playerContainer, @NonNull FrameLayout chatroomInputContainer,
      @NonNull ViewStub pptLandscapeControllerStub, @NonNull ViewStub videoViewStub,
      @NonNull PLVMarqueeView marqueeView, @NonNull ImageView rightImage,
      @NonNull ImageView thumbImage, @NonNull RelativeLayout titleBar,
      @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.bottomLine = bottomLine;
    this.buyNowText = buyNowText;
    this.buyProText = buyProText;
    this.bottomLayout = bottomLayout;
    this.liveStatusBar = liveStatusBar;
    this.logoLeftImage = logoLeftImage;
    this.logoRightImage = logoRightImage;
    this.magicIndicator = magicIndicator;
    this.playButtonImage = playButtonImage;
    this.player = player;
    this.playerContainer = playerContainer;
    this.chatroomInputContainer = chatroomInputContainer;
    this.pptLandscapeControllerStub = pptLandscapeControllerStub;
    this.videoViewStub = videoViewStub;
    this.marqueeView = marqueeView;
    this.rightImage = rightImage;
    this.thumbImage = thumbImage;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the object bind received as rootView, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PlvlcCloudclassActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlvlcCloudclassActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so layout attributes resolve against it while
    // root stays the layout's own root. The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.plvlc_cloudclass_activity2, parent, false);
    // True here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static PlvlcCloudclassActivity2Binding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks here with id naming the failure, and only a full pass returns from
    // inside the block.
    missingId: {
      // Order matters only for the error: the first null in this sequence is the one reported.
      id = R.id.back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.buy_now;
      TextView buyNowText = ViewBindings.findChildViewById(rootView, id);
      if (buyNowText == null) {
        break missingId;
      }

      id = R.id.buy_pro;
      DrawableCenterTextView buyProText = ViewBindings.findChildViewById(rootView, id);
      if (buyProText == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.live_status_bar;
      // The included layout is fetched as a plain View, and its class is not checked at this
      // point.
      View liveStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusBar == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception it throws propagates ahead of a
      // later missing id in this layout.
      PolyvLivestatusBarBinding binding_liveStatusBar = PolyvLivestatusBarBinding.bind(liveStatusBar);

      id = R.id.logo_left;
      ImageView logoLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (logoLeftImage == null) {
        break missingId;
      }

      id = R.id.logo_right;
      ImageView logoRightImage = ViewBindings.findChildViewById(rootView, id);
      if (logoRightImage == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (playButtonImage == null) {
        break missingId;
      }

      id = R.id.player;
      MyVideoPlayer3 player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.plvlc_chatroom_input_layout_container;
      FrameLayout chatroomInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatroomInputContainer == null) {
        break missingId;
      }

      id = R.id.plvlc_ppt_landscape_channel_controller;
      ViewStub pptLandscapeControllerStub = ViewBindings.findChildViewById(rootView, id);
      if (pptLandscapeControllerStub == null) {
        break missingId;
      }

      id = R.id.plvlc_video_viewstub;
      ViewStub videoViewStub = ViewBindings.findChildViewById(rootView, id);
      if (videoViewStub == null) {
        break missingId;
      }

      id = R.id.polyv_marquee_view;
      PLVMarqueeView marqueeView = ViewBindings.findChildViewById(rootView, id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw status bar view. The cast assumes a
      // ConstraintLayout root and throws ClassCastException otherwise.
      return new PlvlcCloudclassActivity2Binding((ConstraintLayout) rootView, backImage, bottomLine,
          buyNowText, buyProText, bottomLayout, binding_liveStatusBar, logoLeftImage, logoRightImage,
          magicIndicator, playButtonImage, player, playerContainer, chatroomInputContainer,
          pptLandscapeControllerStub, videoViewStub, marqueeView, rightImage, thumbImage, titleBar,
          viewPager);
    }
    // Reached only through a break, where getResourceName turns id into package:type/entry form,
    // such as a message ending in id/viewpager.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
