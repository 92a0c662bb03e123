/*
 * Connects the views of one message row to the fields of MessageAdapter.ViewHolder and later
 * releases them. The constructor finds each view by id inside the row's root view and stores it in
 * the holder, and unbind sets those fields back to null; unbind may run only once for each binding
 * object.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view is not of the given class, so the row layout must hold all six ids with these view
    // types.
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
    target.titleLine = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.title_line, "field 'titleLine'", RelativeLayout.class);
    target.messageRemind = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.message_remind, "field 'messageRemind'", ImageView.class);
    target.messageTitle = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.message_title, "field 'messageTitle'", TextView.class);
    target.messageComment = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.message_comment, "field 'messageComment'", TextView.class);
    target.messageDate = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.message_date, "field 'messageDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that the check above catches any repeated call.
    this.target = null;

    target.divider = null;
    target.titleLine = null;
    target.messageRemind = null;
    target.messageTitle = null;
    target.messageComment = null;
    target.messageDate = null;
  }
}
