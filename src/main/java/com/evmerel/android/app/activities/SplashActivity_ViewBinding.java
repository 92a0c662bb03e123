/*
 * Connects a SplashActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields, and attaches debounced click listeners that call
 * the activity's handlers. unbind undoes all of that. Clickable views are kept in fields so that
 * unbind can detach their listeners. Both the ad image and the separate play-click view call
 * clickPlayView. unbind works once; a second call throws IllegalStateException.
 */
package com.evmerel.android.app.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyPlayerView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view7f09008a;

  private View view7f090125;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source; the description string names
    // the fields and methods that need the view, for that error message.
    view = Utils.findRequiredView(source, R.id.id_ad, "field 'mImgAd' and method 'clickPlayView'");
    target.mImgAd = Utils.castView(view, R.id.id_ad, "field 'mImgAd'", ImageView.class);
    view7f09008a = view;
    // A debouncing listener ignores further clicks until the current one has been handled, so
    // quick repeated taps call the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayView();
      }
    });
    target.mLogoImg = Utils.findRequiredViewAsType(source, R.id.splash_liner2, "field 'mLogoImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jump, "field 'mJump' and method 'clickJump'");
    target.mJump = Utils.castView(view, R.id.jump, "field 'mJump'", TextView.class);
    view7f090125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJump();
      }
    });
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFrameLayout'", FrameLayout.class);
    target.videoAd = Utils.findRequiredViewAsType(source, R.id.video_ad, "field 'videoAd'", ImageView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'playerView'", MyPlayerView.class);
    target.videoGroup = Utils.findRequiredViewAsType(source, R.id.video_group, "field 'videoGroup'", Group.class);
    view = Utils.findRequiredView(source, R.id.play_click_view, "method 'clickPlayView'");
    view7f090124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlayView();
      }
    });
  }

  private View view7f090124;

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above instead of nulling
    // fields again.
    this.target = null;

    target.mImgAd = null;
    target.mLogoImg = null;
    target.mJump = null;
    target.mFrameLayout = null;
    target.videoAd = null;
    target.playerView = null;
    target.videoGroup = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090125.setOnClickListener(null);
    view7f090125 = null;
    view7f090124.setOnClickListener(null);
    view7f090124 = null;
  }
}
