/*
 * Connects an UpdateFragment's two text fields and its cancel and update click handlers to views
 * in an inflated layout. The clickable views are not stored in the fragment; this binder keeps
 * them only so unbind can detach their listeners. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpdateFragment_ViewBinding implements Unbinder {
  private UpdateFragment target;

  private View cancelView;

  private View updateView;

  @UiThread
  public UpdateFragment_ViewBinding(final UpdateFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, 2131362420, "field 'mTitle'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, 2131362419, "field 'mText'", TextView.class);
    // The quoted text names the method in the error thrown when the view is missing.
    view = Utils.findRequiredView(source, 2131362417, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, 2131362418, "method 'update'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.update();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFragment target = this.target;
    // target becomes null on the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mText = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
