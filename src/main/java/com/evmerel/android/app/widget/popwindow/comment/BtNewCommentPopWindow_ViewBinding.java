/*
 * Finds the seven annotated fields of BtNewCommentPopWindow in a source view by id and assigns
 * them. unbind sets all seven back to null and allows only one call.
 */
package com.evmerel.android.app.widget.popwindow.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtNewCommentPopWindow_ViewBinding implements Unbinder {
  private BtNewCommentPopWindow target;

  @UiThread
  public BtNewCommentPopWindow_ViewBinding(BtNewCommentPopWindow target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, so the layout must contain
    // all seven ids, including those setupView later hides.
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
    target.cancelStar = Utils.findRequiredViewAsType(source, R.id.cancel_star, "field 'cancelStar'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RelativeLayout.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and clearing the target before the fields makes a second unbind throw instead of
    // clearing again.
    BtNewCommentPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reply = null;
    target.copy = null;
    target.star = null;
    target.cancelStar = null;
    target.delete = null;
    target.recyclerview = null;
    target.close = null;
  }
}
