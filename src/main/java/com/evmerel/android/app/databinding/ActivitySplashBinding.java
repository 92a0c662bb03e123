/*
 * Binds the activity_splash layout to typed fields for its nine required children. The root is a
 * ConstraintLayout holding text views, images, a fragment container, a video player, a click
 * overlay and a Group. The inflate methods create the tree and delegate to bind. Bind checks the
 * children one by one in declaration order and stops at the first one it cannot find. It then
 * reports that child's resource name in a NullPointerException, so callers either get every field
 * filled or no binding at all.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.video.widget.EmptyControlVideo;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickZone;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView idAd;

  @NonNull
  public final TextView jump;

  /**
   * Typed as plain View, so any view class in the layout satisfies the play_click_view lookup.
   */
  @NonNull
  public final View playClickView;

  @NonNull
  public final EmptyControlVideo playView;

  @NonNull
  public final ImageView splashLiner2;

  @NonNull
  public final ImageView videoAd;

  /**
   * A ConstraintLayout Group, which controls the visibility of the views it references. It is
   * found and required like any other child.
   */
  @NonNull
  public final Group videoGroup;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clickZone,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView idAd, @NonNull TextView jump,
      @NonNull View playClickView, @NonNull EmptyControlVideo playView,
      @NonNull ImageView splashLiner2, @NonNull ImageView videoAd, @NonNull Group videoGroup) {
    this.rootView = rootView;
    this.clickZone = clickZone;
    this.fragmentContainer = fragmentContainer;
    this.idAd = idAd;
    this.jump = jump;
    this.playClickView = playClickView;
    this.playView = playView;
    this.splashLiner2 = splashLiner2;
    this.videoAd = videoAd;
    this.videoGroup = videoGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is built without parent layout params and is left detached
    // for the caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so a true attachToParent with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    // Each step sets id before its lookup, so after a break, id names exactly the missing child.
    missingId: {
      id = R.id.click_zone;
      TextView clickZone = ViewBindings.findChildViewById(rootView, id);
      if (clickZone == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.id_ad;
      ImageView idAd = ViewBindings.findChildViewById(rootView, id);
      if (idAd == null) {
        break missingId;
      }

      id = R.id.jump;
      TextView jump = ViewBindings.findChildViewById(rootView, id);
      if (jump == null) {
        break missingId;
      }

      id = R.id.play_click_view;
      View playClickView = ViewBindings.findChildViewById(rootView, id);
      if (playClickView == null) {
        break missingId;
      }

      id = R.id.play_view;
      EmptyControlVideo playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.splash_liner2;
      ImageView splashLiner2 = ViewBindings.findChildViewById(rootView, id);
      if (splashLiner2 == null) {
        break missingId;
      }

      id = R.id.video_ad;
      ImageView videoAd = ViewBindings.findChildViewById(rootView, id);
      if (videoAd == null) {
        break missingId;
      }

      // Example: if all children up to video_ad exist but video_group does not, the break leaves
      // id equal to R.id.video_group, and the message ends with that name.
      id = R.id.video_group;
      Group videoGroup = ViewBindings.findChildViewById(rootView, id);
      if (videoGroup == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, clickZone, fragmentContainer,
          idAd, jump, playClickView, playView, splashLiner2, videoAd, videoGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
