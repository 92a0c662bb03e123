/*
 * Holds typed references to the views of the polyv_activity_cloudclass_home2 layout, whose root
 * must be a RelativeLayout. Either inflate overload inflates that layout and hands its root to
 * bind. bind finds fifteen child views by id in a fixed order, wraps the included status bar view
 * in its own PolyvLivestatusBarBinding, and passes all of them to the private constructor. Binding
 * stops at the first view that is absent and throws a NullPointerException naming that id. Once
 * built, the object only hands back the same references and holds no other state.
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
import com.evmerel.android.app.video.widget.MyVideoPlayer3;
import com.evmerel.android.app.widget.textview.DrawableCenterTextView;

public final class PolyvActivityCloudclassHome2Binding implements ViewBinding {
  /**
   * The view that bind received, kept under its RelativeLayout type; getRoot returns this same
   * instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView buyNow;

  @NonNull
  public final DrawableCenterTextView buyPro;

  @NonNull
  public final View chatContainerLayout;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * A nested binding rather than a View: its getRoot is the view found under R.id.live_status_bar,
   * and its own fields reach the status bar's children.
   */
  @NonNull
  public final PolyvLivestatusBarBinding liveStatusBar;

  @NonNull
  public final ImageView logoLeft;

  @NonNull
  public final ImageView logoRight;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final MyVideoPlayer3 player;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final View teacherInfoLayout;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private PolyvActivityCloudclassHome2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView back, @NonNull View bottomLine, @NonNull TextView buyNow,
      @NonNull DrawableCenterTextView buyPro, @NonNull View chatContainerLayout,
      @NonNull LinearLayout layoutBottom, @NonNull PolyvLivestatusBarBinding liveStatusBar,
      @NonNull ImageView logoLeft, @NonNull ImageView logoRight, @NonNull ImageView playBtn,
      @NonNull MyVideoPlayer3 player, @NonNull FrameLayout playerContainer,
      @NonNull ImageView rightImage, @NonNull View teacherInfoLayout,
      @NonNull ImageView thumbImage, @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.back = back;
    this.bottomLine = bottomLine;
    this.buyNow = buyNow;
    this.buyPro = buyPro;
    this.chatContainerLayout = chatContainerLayout;
    this.layoutBottom = layoutBottom;
    this.liveStatusBar = liveStatusBar;
    this.logoLeft = logoLeft;
    this.logoRight = logoRight;
    this.playBtn = playBtn;
    this.player = player;
    this.playerContainer = playerContainer;
    this.rightImage = rightImage;
    this.teacherInfoLayout = teacherInfoLayout;
    this.thumbImage = thumbImage;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolyvActivityCloudclassHome2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolyvActivityCloudclassHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps the inflater from attaching it, so the root is attached at most once, below.
    View root = inflater.inflate(R.layout.polyv_activity_cloudclass_home2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws. The root is
      // added before bind runs, so bind searches the same tree either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolyvActivityCloudclassHome2Binding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. Only a full pass of the lookups reaches the return inside the block.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.buy_now;
      TextView buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.buy_pro;
      DrawableCenterTextView buyPro = ViewBindings.findChildViewById(rootView, id);
      if (buyPro == null) {
        break missingId;
      }

      id = R.id.chat_container_layout;
      View chatContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatContainerLayout == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.live_status_bar;
      // Looked up as a plain View because it is the root of an included layout, not a single
      // widget.
      View liveStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusBar == null) {
        break missingId;
      }
      // The included layout is bound here, before the outer ids below are checked. So a missing
      // child inside the status bar throws from PolyvLivestatusBarBinding.bind and names that
      // inner id.
      PolyvLivestatusBarBinding binding_liveStatusBar = PolyvLivestatusBarBinding.bind(liveStatusBar);

      id = R.id.logo_left;
      ImageView logoLeft = ViewBindings.findChildViewById(rootView, id);
      if (logoLeft == null) {
        break missingId;
      }

      id = R.id.logo_right;
      ImageView logoRight = ViewBindings.findChildViewById(rootView, id);
      if (logoRight == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.player;
      // The lookup result is cast to the declared type, so a view of another class under this id
      // throws ClassCastException instead of the missing-view error.
      MyVideoPlayer3 player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.teacher_info_layout;
      View teacherInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (teacherInfoLayout == null) {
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

      // The layout root must be a RelativeLayout. Any other root type throws ClassCastException at
      // this cast, and only after every lookup has succeeded.
      return new PolyvActivityCloudclassHome2Binding((RelativeLayout) rootView, back, bottomLine,
          buyNow, buyPro, chatContainerLayout, layoutBottom, binding_liveStatusBar, logoLeft,
          logoRight, playBtn, player, playerContainer, rightImage, teacherInfoLayout, thumbImage,
          titleBar);
    }
    // Turns the failing numeric id into its full resource name. For example, if back and
    // bottom_line exist but buy_now does not, id is R.id.buy_now and the message ends with that
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
