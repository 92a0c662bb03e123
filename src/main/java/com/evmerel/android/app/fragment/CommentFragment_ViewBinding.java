/*
 * Looks up four views of CommentFragment by id and assigns them to its fields, failing if any is
 * missing or has the wrong type. No click listeners are bound, so unbind only clears the
 * references.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CommentFragment_ViewBinding implements Unbinder {
  private CommentFragment target;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.idRightText = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.comment_content, "field 'commentContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment target = this.target;
    // This guard makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.idRightText = null;
    target.commentContent = null;
  }
}
