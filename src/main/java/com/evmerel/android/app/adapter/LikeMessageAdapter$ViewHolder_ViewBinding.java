/*
 * Looks up each view of a LikeMessageAdapter.ViewHolder in the item layout by resource id and
 * stores it in the holder's fields, and unbind later clears those same fields. The constructor
 * does every lookup at once, so a missing or wrongly typed view fails when the holder is created
 * rather than when a row is bound. unbind can succeed only once per instance.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class LikeMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private LikeMessageAdapter.ViewHolder target;

  @UiThread
  public LikeMessageAdapter$ViewHolder_ViewBinding(LikeMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class.
    // The quoted string only names the field in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.isPro = Utils.findRequiredViewAsType(source, R.id.is_pro, "field 'isPro'", ImageView.class);
    target.v = Utils.findRequiredViewAsType(source, R.id.v, "field 'v'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.imageEntityLayout = Utils.findRequiredViewAsType(source, R.id.image_entity_layout, "field 'imageEntityLayout'", LinearLayout.class);
    target.replyComment = Utils.findRequiredViewAsType(source, R.id.reply_comment, "field 'replyComment'", TextView.class);
    target.replyCommentLayout = Utils.findRequiredViewAsType(source, R.id.report_comment_layout, "field 'replyCommentLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    target.entityTitle = Utils.findRequiredViewAsType(source, R.id.entity_title, "field 'entityTitle'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.attitudeLayout = Utils.findRequiredViewAsType(source, R.id.attitude_layout, "field 'attitudeLayout'", LinearLayout.class);
    target.attitudeContent = Utils.findRequiredViewAsType(source, R.id.attitude_content, "field 'attitudeContent'", TextView.class);
    target.attitudeAuthor = Utils.findRequiredViewAsType(source, R.id.attitude_author, "field 'attitudeAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeMessageAdapter.ViewHolder target = this.target;
    // Guards against a second unbind: the first call nulls target, so a repeat call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order, so the holder keeps no references
    // to its views after unbinding.
    target.avatar = null;
    target.isPro = null;
    target.v = null;
    target.image = null;
    target.play = null;
    target.imageEntityLayout = null;
    target.replyComment = null;
    target.replyCommentLayout = null;
    target.bottomLayout = null;
    target.entityTitle = null;
    target.author = null;
    target.time = null;
    target.commentContent = null;
    target.attitudeLayout = null;
    target.attitudeContent = null;
    target.attitudeAuthor = null;
  }
}
