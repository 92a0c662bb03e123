/*
 * Wires a SpecialTagFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also attaches debounced click listeners that
 * call the fragment's click handlers. The four clickable views are kept in this binding's own
 * fields so that unbind can later detach their listeners. unbind clears each view field and
 * listener that the constructor set, and may be called only once per binding.
 */
package com.evmerel.android.app.fragment.tag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.library.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public final class SpecialTagFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SpecialTagFragment target;

  /**
   * This field and the next three hold the clicked views so unbind can clear their listeners; the
   * subscribe and right image views are also stored on the fragment, but the share and back views
   * are not.
   */
  private View subscribeClickView;

  private View shareClickView;

  private View specialTagShareView;

  private View backClickView;

  public SpecialTagFragment_ViewBinding(final SpecialTagFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType looks the id up under source and fails if the view is missing or
    // of another type; the quoted text only names the field in that failure message.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.specialImage = Utils.findRequiredViewAsType(source, R.id.special_top_background, "field 'specialImage'", ImageView.class);
    target.specialTitle = Utils.findRequiredViewAsType(source, R.id.special_top_title, "field 'specialTitle'", TextView.class);
    target.specialDescription = Utils.findRequiredViewAsType(source, R.id.special_top_description, "field 'specialDescription'", TextView.class);
    target.numberOfFocus = Utils.findRequiredViewAsType(source, R.id.number_of_focus, "field 'numberOfFocus'", TextView.class);
    View view;
    // The subscribe view is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'clickSubscribe'");
    target.subscribe = Utils.castView(view, R.id.subscribe, "field 'subscribe'", ImageView.class);
    subscribeClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
    // current one, so a rapid double tap calls clickSubscribe once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubscribe();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'clickShare'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_layout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // special_tag_share and back are click targets only; no fragment field receives them, so their
    // views are held only by this binding.
    view = Utils.findRequiredView(source, R.id.special_tag_share, "method 'clickSpecialTagShare'");
    specialTagShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSpecialTagShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SpecialTagFragment target = this.target;
    // A cleared target means unbind already ran; a second call throws here instead of
    // dereferencing listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views so they are not held after unbinding.
    target.swipeRefresh = null;
    target.appBarLayout = null;
    target.specialImage = null;
    target.specialTitle = null;
    target.specialDescription = null;
    target.numberOfFocus = null;
    target.subscribe = null;
    target.toolbar = null;
    target.title = null;
    target.rightImage = null;
    target.slidingTabLayout = null;
    target.viewPager = null;

    // Removing each listener cuts the link from the views to the anonymous listeners, which
    // capture target.
    subscribeClickView.setOnClickListener(null);
    subscribeClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    specialTagShareView.setOnClickListener(null);
    specialTagShareView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
