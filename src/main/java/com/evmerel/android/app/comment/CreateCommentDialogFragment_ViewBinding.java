/*
 * Looks up the dialog's views by id, casts them into the fragment's fields, and sends clicks on
 * the post view to setPost. ButterKnife.bind in onCreateView builds one of these for the fragment.
 * unbind reverses all of it and may run only once.
 */
package com.evmerel.android.app.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CreateCommentDialogFragment_ViewBinding implements Unbinder {
  private CreateCommentDialogFragment target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View postView;

  @UiThread
  public CreateCommentDialogFragment_ViewBinding(CreateCommentDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the inflated layout; the message names both the field and
    // the method.
    view = Utils.findRequiredView(source, R.id.post, "field 'post' and method 'setPost'");
    target.post = Utils.castView(view, R.id.post, "field 'post'", TextView.class);
    postView = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps into one setPost call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setPost();
      }
    });
    // Each lookup fails fast if the view is missing or of the wrong type.
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.recommendWords = Utils.findRequiredViewAsType(source, R.id.recommend_words, "field 'recommendWords'", RecyclerView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.syncAttitude = Utils.findRequiredViewAsType(source, R.id.sync_attitude, "field 'syncAttitude'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCommentDialogFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.post = null;
    target.commentContent = null;
    target.contentLayout = null;
    target.recommendWords = null;
    target.bottomLayout = null;
    target.syncAttitude = null;

    postView.setOnClickListener(null);
    postView = null;
  }
}
