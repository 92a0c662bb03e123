/*
 * Binds the plvec_live_ecommerce_page_activity2 layout, whose root is a DrawerLayout, to typed
 * fields. inflate builds the tree and hands the root to bind. bind checks 18 children by ID, takes
 * the drawer from the root itself, and only then constructs the binding. Callers reach the video
 * player, several FrameLayout containers, the view pager, a ViewStub and the image buttons through
 * these fields. The class keeps no state beyond the references.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.live.widget.ViewLiveTime;
import com.evmerel.android.app.stock.widget.NoTouchScrollViewpager;
import com.evmerel.android.app.video.widget.MyVideoPlayer3;

/**
 * Typed handles to the views of R.layout.plvec_live_ecommerce_page_activity2. The root is a
 * DrawerLayout, and it is exposed twice: through getRoot() and as drawerLayout.
 */
public final class PlvecLiveEcommercePageActivity2Binding implements ViewBinding {
  /**
   * This is the bound root and the same object as drawerLayout; getRoot() is the only accessor for
   * this private field.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageView closePageIv;

  /**
   * This field is not looked up by ID: bind assigns the root itself, so it can never be the cause
   * of a missing-view error.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView floatBtn;

  @NonNull
  public final ImageView fullScreen;

  @NonNull
  public final FrameLayout liveVideoLayout;

  @NonNull
  public final ImageView livingFullScreen;

  @NonNull
  public final ImageView playBtn;

  @NonNull
  public final MyVideoPlayer3 player;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout plvecFlVideoContainer;

  /**
   * The field holds the stub as it was at bind time. Once the stub is inflated it removes itself
   * from the hierarchy, so the inflated content is not reachable through this field. If the stub
   * was inflated before bind ran, the plvec_ppt_interact_layout lookup returns null and bind
   * throws.
   */
  @NonNull
  public final ViewStub plvecPptInteractLayout;

  @NonNull
  public final FrameLayout popLayout;

  /**
   * The trailing underscore separates the child whose ID is root_view from the binding's own
   * rootView. These are different views, because the lookup searches only below the root.
   */
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ViewLiveTime timeLayout;

  @NonNull
  public final ImageView verticalLine;

  @NonNull
  public final NoTouchScrollViewpager watchInfoVp;

  /**
   * Private constructor; bind passes the root twice, once as rootView and once as drawerLayout.
   */
  private PlvecLiveEcommercePageActivity2Binding(@NonNull DrawerLayout rootView,
      @NonNull ImageView clear, @NonNull ImageView closePageIv, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView floatBtn, @NonNull ImageView fullScreen,
      @NonNull FrameLayout liveVideoLayout, @NonNull ImageView livingFullScreen,
      @NonNull ImageView playBtn, @NonNull MyVideoPlayer3 player,
      @NonNull FrameLayout playerContainer, @NonNull FrameLayout plvecFlVideoContainer,
      @NonNull ViewStub plvecPptInteractLayout, @NonNull FrameLayout popLayout,
      @NonNull FrameLayout rootView_, @NonNull ImageView shareBtn, @NonNull ImageView thumbImage,
      @NonNull ViewLiveTime timeLayout, @NonNull ImageView verticalLine,
      @NonNull NoTouchScrollViewpager watchInfoVp) {
    this.rootView = rootView;
    this.clear = clear;
    this.closePageIv = closePageIv;
    this.drawerLayout = drawerLayout;
    this.floatBtn = floatBtn;
    this.fullScreen = fullScreen;
    this.liveVideoLayout = liveVideoLayout;
    this.livingFullScreen = livingFullScreen;
    this.playBtn = playBtn;
    this.player = player;
    this.playerContainer = playerContainer;
    this.plvecFlVideoContainer = plvecFlVideoContainer;
    this.plvecPptInteractLayout = plvecPptInteractLayout;
    this.popLayout = popLayout;
    this.rootView_ = rootView_;
    this.shareBtn = shareBtn;
    this.thumbImage = thumbImage;
    this.timeLayout = timeLayout;
    this.verticalLine = verticalLine;
    this.watchInfoVp = watchInfoVp;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the view bind received, which is the same object as drawerLayout.
    return rootView;
  }

  @NonNull
  public static PlvecLiveEcommercePageActivity2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the DrawerLayout root's layout_* attributes are ignored until a later
    // addView gives it LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlvecLiveEcommercePageActivity2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the DrawerLayout root, which
    // bind needs, rather than parent.
    View root = inflater.inflate(R.layout.plvec_live_ecommerce_page_activity2, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView. Because bind
    // runs afterwards, a missing child is detected only after the root was added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlvecLiveEcommercePageActivity2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its ID.
    int id;
    // id records the lookup just tried, so after a break the throw below names that view.
    missingId: {
      id = R.id.clear;
      // findChildViewById looks through rootView's direct children and their subtrees. It returns
      // null, not an exception, when no view has the ID or when rootView is not a ViewGroup.
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.close_page_iv;
      ImageView closePageIv = ViewBindings.findChildViewById(rootView, id);
      if (closePageIv == null) {
        break missingId;
      }

      // This cast runs between the second and third lookups. A root that is not a DrawerLayout
      // therefore fails with ClassCastException as soon as clear and close_page_iv are found,
      // before the remaining 16 children are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.float_btn;
      ImageView floatBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatBtn == null) {
        break missingId;
      }

      id = R.id.full_screen;
      ImageView fullScreen = ViewBindings.findChildViewById(rootView, id);
      if (fullScreen == null) {
        break missingId;
      }

      id = R.id.live_video_layout;
      FrameLayout liveVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoLayout == null) {
        break missingId;
      }

      id = R.id.living_full_screen;
      ImageView livingFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (livingFullScreen == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageView playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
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

      id = R.id.plvec_fl_video_container;
      FrameLayout plvecFlVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (plvecFlVideoContainer == null) {
        break missingId;
      }

      id = R.id.plvec_ppt_interact_layout;
      ViewStub plvecPptInteractLayout = ViewBindings.findChildViewById(rootView, id);
      if (plvecPptInteractLayout == null) {
        break missingId;
      }

      id = R.id.pop_layout;
      FrameLayout popLayout = ViewBindings.findChildViewById(rootView, id);
      if (popLayout == null) {
        break missingId;
      }

      id = R.id.root_view;
      FrameLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.time_layout;
      ViewLiveTime timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      ImageView verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.watch_info_vp;
      NoTouchScrollViewpager watchInfoVp = ViewBindings.findChildViewById(rootView, id);
      if (watchInfoVp == null) {
        break missingId;
      }

      // This second cast cannot fail, because the cast before float_btn already proved the root is
      // a DrawerLayout.
      return new PlvecLiveEcommercePageActivity2Binding((DrawerLayout) rootView, clear, closePageIv,
          drawerLayout, floatBtn, fullScreen, liveVideoLayout, livingFullScreen, playBtn, player,
          playerContainer, plvecFlVideoContainer, plvecPptInteractLayout, popLayout, rootView_,
          shareBtn, thumbImage, timeLayout, verticalLine, watchInfoVp);
    }
    // If watch_info_vp is absent, for example, the message is "Missing required view with ID:
    // <package>:id/watch_info_vp". An ID unknown to rootView's resources would raise
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
