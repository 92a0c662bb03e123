/*
 * Fills CreateTalkFragment's back, title, send-button and text-box fields from the layout by id,
 * and nulls them again in unbind. No click handlers are wired here; the fragment sets its own
 * listeners.
 */
package com.evmerel.android.app.fragment.auction;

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

    // Each lookup fails with a message naming the field if the id is missing or the view has
    // another type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CreateTalkFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind throw through the check above.
    this.target = null;
    target.back = null;
    target.title = null;
    target.idRightText = null;
    target.commentContent = null;
  }
}
