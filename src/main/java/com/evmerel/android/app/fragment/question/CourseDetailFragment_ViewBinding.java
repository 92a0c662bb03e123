/*
 * Connects CourseDetailFragment's view fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, fails if it is missing or of the wrong type, and stores it
 * in the fragment. It also attaches debounced click listeners to the five clickable views, which
 * call back, share, jumpToFreeListen, buy and buyPro. unbind reverses this: it nulls the
 * fragment's fields, detaches the listeners and throws if called a second time.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CourseDetailFragment_ViewBinding implements Unbinder {
  private CourseDetailFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View backView;

  private View shareView;

  private View freeListenView;

  private View buyNowView;

  private View buyProView;

  @UiThread
  public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mTitleBar'", Toolbar.class);
    // One lookup serves both the field and the click method, so the error message names both.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.right_image, "field 'mShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.mLine = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'mLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_free_listen, "field 'mFreeListen' and method 'jumpToFreeListen'");
    target.mFreeListen = Utils.castView(view, R.id.id_free_listen, "field 'mFreeListen'", TextView.class);
    freeListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jumpToFreeListen();
      }
    });
    target.mVerticleLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'mVerticleLine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy_now, "field 'mBuyNow' and method 'buy'");
    target.mBuyNow = Utils.castView(view, R.id.buy_now, "field 'mBuyNow'", TextView.class);
    buyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_pro, "field 'mBuyPro' and method 'buyPro'");
    target.mBuyPro = Utils.castView(view, R.id.buy_pro, "field 'mBuyPro'", TextView.class);
    buyProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyPro();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailFragment target = this.target;
    // target is set to null below, so a second unbind fails here instead of running against views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleBar = null;
    target.mBack = null;
    target.mTitle = null;
    target.mShare = null;
    target.mLine = null;
    target.mFreeListen = null;
    target.mVerticleLine = null;
    target.mBuyNow = null;
    target.mBuyPro = null;

    // Removing each listener drops its reference to target, so the views no longer call back into
    // the fragment.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    freeListenView.setOnClickListener(null);
    freeListenView = null;
    buyNowView.setOnClickListener(null);
    buyNowView = null;
    buyProView.setOnClickListener(null);
    buyProView = null;
  }
}
