/*
 * Binds BtCreateCommentPopWindow's cancel, post and comment_content views to its fields in the
 * constructor and undoes this in unbind. cancel and post also get click listeners that call
 * setCancel and setPost, while comment_content is only assigned. The two click views are kept here
 * so unbind can clear their listeners.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

/**
 * Binds BtCreateCommentPopWindow's cancel, post and comment_content for ButterKnife.bind (the
 * ButterKnife 10 form of its ButterKnife 7 $$ViewBinder).
 */
public class BtCreateCommentPopWindow_ViewBinding implements Unbinder {
  private BtCreateCommentPopWindow target;

  private View cancelView;

  private View postView;

  @UiThread
  public BtCreateCommentPopWindow_ViewBinding(final BtCreateCommentPopWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and this text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'setCancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops repeat clicks that come too quickly after one it passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'setPost'");
    target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPost();
      }
    });
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BtCreateCommentPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a second unbind reach the throw above.
    this.target = null;

    target.cancel = null;
    target.post = null;
    target.commentContent = null;

    // The listeners capture target, so removing them stops the views from holding the popup window
    // after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
