/*
 * Binds CreateTalkFragment's back icon, title, right-hand text and comment EditText to its fields,
 * and nulls them in unbind.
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

public class CreateTalkFragment_ViewBinding implements Unbinder {
  private CreateTalkFragment target;

  @UiThread
  public CreateTalkFragment_ViewBinding(CreateTalkFragment target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    // commentContent must be an EditText, so a view of another class under R.id.comment_content
    // makes the constructor throw IllegalStateException.
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTalkFragment target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing, since target was
    // nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.idRightText = null;
    target.commentContent = null;
  }
}
