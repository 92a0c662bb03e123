/*
 * Connects the comment-message row holder to its inflated views. The constructor looks up each of
 * the sixteen fields by view id and type in the source view, and unbind sets every one of them
 * back to null. The binder keeps the holder between the two calls, so unbind works once and a
 * second call fails.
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

public class CommentMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It stays set from construction until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private CommentMessageAdapter.ViewHolder holder;

  @UiThread
  public CommentMessageAdapter$ViewHolder_ViewBinding(CommentMessageAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws when the id is absent from the row, or when the view there is not of the
    // given class; the quoted text names the field in that error.
    holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    holder.isPro = Utils.findRequiredViewAsType(source, R.id.is_pro, "field 'isPro'", ImageView.class);
    holder.v = Utils.findRequiredViewAsType(source, R.id.v, "field 'v'", ImageView.class);
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    holder.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    holder.imageEntityLayout = Utils.findRequiredViewAsType(source, R.id.image_entity_layout, "field 'imageEntityLayout'", LinearLayout.class);
    holder.replyComment = Utils.findRequiredViewAsType(source, R.id.reply_comment, "field 'replyComment'", TextView.class);
    // This field is filled from the view with id report_comment_layout, so that id, not one named
    // after the field, must exist in the row layout.
    holder.replyCommentLayout = Utils.findRequiredViewAsType(source, R.id.report_comment_layout, "field 'replyCommentLayout'", LinearLayout.class);
    holder.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", FrameLayout.class);
    holder.entityTitle = Utils.findRequiredViewAsType(source, R.id.entity_title, "field 'entityTitle'", TextView.class);
    holder.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    holder.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    holder.attitudeLayout = Utils.findRequiredViewAsType(source, R.id.attitude_layout, "field 'attitudeLayout'", LinearLayout.class);
    holder.attitudeContent = Utils.findRequiredViewAsType(source, R.id.attitude_content, "field 'attitudeContent'", TextView.class);
    holder.attitudeAuthor = Utils.findRequiredViewAsType(source, R.id.attitude_author, "field 'attitudeAuthor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentMessageAdapter.ViewHolder holder = this.holder;
    // Unbinding twice reaches this branch and throws instead of nulling an already cleared holder.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The stored reference is dropped before the fields are cleared, so the binder no longer holds
    // the holder afterwards.
    this.holder = null;

    holder.avatar = null;
    holder.isPro = null;
    holder.v = null;
    holder.image = null;
    holder.play = null;
    holder.imageEntityLayout = null;
    holder.replyComment = null;
    holder.replyCommentLayout = null;
    holder.bottomLayout = null;
    holder.entityTitle = null;
    holder.author = null;
    holder.time = null;
    holder.commentContent = null;
    holder.attitudeLayout = null;
    holder.attitudeContent = null;
    holder.attitudeAuthor = null;
  }
}
