/*
 * Binds the pop_window_comment_v4 layout, whose RelativeLayout root holds nine required children:
 * six TextViews and two LinearLayouts, named for cancel, content, copy, delete, reply, report and
 * star. Callers obtain it through inflate, which inflates and then binds, or through bind on an
 * existing root. bind checks each id in turn and fails on the first absent one. The instance then
 * keeps fixed references for the life of the view tree.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowCommentV4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Bound to comment_content as a TextView; PopWindowCreateCommentBinding binds the same id name
   * as an EditText, which is fine because each lookup searches only its own root.
   */
  @NonNull
  public final TextView commentContent;

  @NonNull
  public final TextView copyComment;

  @NonNull
  public final TextView deleteComment;

  @NonNull
  public final TextView replyComment;

  @NonNull
  public final TextView reportComment;

  /**
   * reportComment and reportCommentLayout are bound to separate ids, as are starComment and
   * starCommentLayout. Each of the four must be present in its own right.
   */
  @NonNull
  public final LinearLayout reportCommentLayout;

  @NonNull
  public final TextView starComment;

  @NonNull
  public final LinearLayout starCommentLayout;

  /**
   * Only bind calls this constructor, and it passes arguments in the order the lookups ran.
   */
  private PopWindowCommentV4Binding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView commentContent, @NonNull TextView copyComment,
      @NonNull TextView deleteComment, @NonNull TextView replyComment,
      @NonNull TextView reportComment, @NonNull LinearLayout reportCommentLayout,
      @NonNull TextView starComment, @NonNull LinearLayout starCommentLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.commentContent = commentContent;
    this.copyComment = copyComment;
    this.deleteComment = deleteComment;
    this.replyComment = replyComment;
    this.reportComment = reportComment;
    this.reportCommentLayout = reportCommentLayout;
    this.starComment = starComment;
    this.starCommentLayout = starCommentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowCommentV4Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowCommentV4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true the root is added right after, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.pop_window_comment_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowCommentV4Binding bind(@NonNull View rootView) {
    int id;
    // The label makes the throw below reachable only through a break, that is, only after a lookup
    // has returned null.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Each lookup infers its class from the local variable's type; a view of a different class
      // under this id throws ClassCastException instead of returning null.
      id = R.id.comment_content;
      TextView commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.copy_comment;
      TextView copyComment = ViewBindings.findChildViewById(rootView, id);
      if (copyComment == null) {
        break missingId;
      }

      id = R.id.delete_comment;
      TextView deleteComment = ViewBindings.findChildViewById(rootView, id);
      if (deleteComment == null) {
        break missingId;
      }

      id = R.id.reply_comment;
      TextView replyComment = ViewBindings.findChildViewById(rootView, id);
      if (replyComment == null) {
        break missingId;
      }

      id = R.id.report_comment;
      TextView reportComment = ViewBindings.findChildViewById(rootView, id);
      if (reportComment == null) {
        break missingId;
      }

      id = R.id.report_comment_layout;
      LinearLayout reportCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportCommentLayout == null) {
        break missingId;
      }

      id = R.id.star_comment;
      TextView starComment = ViewBindings.findChildViewById(rootView, id);
      if (starComment == null) {
        break missingId;
      }

      id = R.id.star_comment_layout;
      LinearLayout starCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (starCommentLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root itself must be a
      // RelativeLayout or the cast fails.
      return new PopWindowCommentV4Binding((RelativeLayout) rootView, cancel, commentContent,
          copyComment, deleteComment, replyComment, reportComment, reportCommentLayout,
          starComment, starCommentLayout);
    }
    // Because id is reassigned before each lookup, a missing star_comment_layout yields a message
    // naming star_comment_layout, not the last view that was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
