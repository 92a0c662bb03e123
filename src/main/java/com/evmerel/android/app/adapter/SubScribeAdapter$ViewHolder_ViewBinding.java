/*
 * Connects a SubScribeAdapter.ViewHolder's fields to the views in its inflated row, and later
 * releases them. The constructor looks up each view by id in the source view, and each one must
 * exist and have the expected type. unbind nulls the fields and works once; a second call finds
 * the target already cleared and throws IllegalStateException.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SubScribeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubScribeAdapter.ViewHolder target;

  @UiThread
  public SubScribeAdapter$ViewHolder_ViewBinding(SubScribeAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, and the quoted field name
    // appears in that error.
    target.subscriptionIcon = Utils.findRequiredViewAsType(source, R.id.subscripiton_icon, "field 'subscriptionIcon'", ImageView.class);
    target.subscriptionText = Utils.findRequiredViewAsType(source, R.id.subscription_text, "field 'subscriptionText'", TextView.class);
    target.subscription = Utils.findRequiredViewAsType(source, R.id.subscription, "field 'subscription'", TextView.class);
    target.subscriptionTitle = Utils.findRequiredViewAsType(source, R.id.subscription_title, "field 'subscriptionTitle'", TextView.class);
    // The divider is looked up as a plain View, with no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubScribeAdapter.ViewHolder target = this.target;
    // The stored target doubles as the "still bound" flag, so clearing it first makes any later
    // unbind fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subscriptionIcon = null;
    target.subscriptionText = null;
    target.subscription = null;
    target.subscriptionTitle = null;
    target.line = null;
  }
}
