/*
 * Connects the comment menu's layout to its fragment: it finds each view by ID, stores it in the
 * fragment's fields, and attaches click listeners that call the matching action method. The
 * constructor must run after the menu is inflated. unbind reverses this, clearing both the
 * fragment's view fields and the listeners, and it may run only once.
 */
package com.evmerel.android.app.comment.v4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtV4CommentDialogFragment_ViewBinding implements Unbinder {
  private BtV4CommentDialogFragment target;

  private View starCommentView;
  private View deleteCommentView;
  private View replyCommentView;
  private View copyCommentView;
  private View reportCommentView;
  private View cancelView;

  @UiThread
  public BtV4CommentDialogFragment_ViewBinding(BtV4CommentDialogFragment target, View source) {
    this.target = target;

    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'mCommentContent'", TextView.class);
    View view;
    // The same star_comment view fills the mStarComment field and also gets the clickStarComment
    // listener, so one lookup covers both.
    view = Utils.findRequiredView(source, R.id.star_comment, "field 'mStarComment' and method 'clickStarComment'");
    target.mStarComment = Utils.castView(view, R.id.star_comment, "field 'mStarComment'", TextView.class);
    starCommentView = view;
    // The DebouncingOnClickListener drops quick repeated taps, which keeps a double tap from
    // sending a pin or delete request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickStarComment();
      }
    });
    target.mStarCommentLayout = Utils.findRequiredViewAsType(source, R.id.star_comment_layout, "field 'mStarCommentLayout'", LinearLayout.class);
    target.mReportCommentLayout = Utils.findRequiredViewAsType(source, R.id.report_comment_layout, "field 'mReportCommentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.delete_comment, "field 'mDeleteComment' and method 'deleteComment'");
    target.mDeleteComment = Utils.castView(view, R.id.delete_comment, "field 'mDeleteComment'", TextView.class);
    deleteCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.deleteComment();
      }
    });
    // Reply, copy, report and cancel are bound only as click targets; the fragment keeps no field
    // for them, so they are held here only so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.reply_comment, "method 'replyComment'");
    replyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.replyComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_comment, "method 'copyComment'");
    copyCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.copyComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_comment, "method 'reportComment'");
    reportCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.reportComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtV4CommentDialogFragment target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentContent = null;
    target.mStarComment = null;
    target.mStarCommentLayout = null;
    target.mReportCommentLayout = null;
    target.mDeleteComment = null;

    // Removing the listeners stops clicks from reaching a fragment whose view fields have already
    // been cleared to null.
    starCommentView.setOnClickListener(null);
    starCommentView = null;
    deleteCommentView.setOnClickListener(null);
    deleteCommentView = null;
    replyCommentView.setOnClickListener(null);
    replyCommentView = null;
    copyCommentView.setOnClickListener(null);
    copyCommentView = null;
    reportCommentView.setOnClickListener(null);
    reportCommentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
