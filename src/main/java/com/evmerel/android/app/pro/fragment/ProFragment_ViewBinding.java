/*
 * Connects ProFragment's annotated fields to views in its layout and wires the back button, then
 * undoes both in unbind. Every lookup is required, so a layout that lacks any of the six ids fails
 * while binding instead of leaving a null field.
 */
package com.evmerel.android.app.pro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ProFragment_ViewBinding implements Unbinder {
  private ProFragment target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View viewBack;

  @UiThread
  public ProFragment_ViewBinding(final ProFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.id_viewflipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks and forwards a single tap to
    // back().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mNoticeLayout = Utils.findRequiredViewAsType(source, R.id.id_notice_layout, "field 'mNoticeLayout'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewFlipper = null;
    target.title = null;
    target.mBack = null;
    target.mNoticeLayout = null;
    target.mTitleBar = null;

    // Removes the listener so the view no longer holds a path back to the fragment through the
    // anonymous class.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
