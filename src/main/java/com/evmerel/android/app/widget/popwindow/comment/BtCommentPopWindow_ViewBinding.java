/*
 * Finds BtCommentPopWindow's three view fields in a source view by id and assigns them; unbind
 * clears them and allows only one call.
 */
package com.evmerel.android.app.widget.popwindow.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtCommentPopWindow_ViewBinding implements Unbinder {
  private BtCommentPopWindow target;

  @UiThread
  public BtCommentPopWindow_ViewBinding(BtCommentPopWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtCommentPopWindow target = this.target;
    // The target is cleared before its fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentContent = null;
    target.cancel = null;
    target.confirm = null;
  }
}
