/*
 * Holds typed references to the cancel and confirm text views and the comment EditText of the
 * pop_window_comment layout, whose root must be a FrameLayout. inflate creates the layout and
 * passes its root to bind. bind finds the three views by id or throws a NullPointerException
 * naming the first one missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * An EditText, so callers read the typed comment from this view; the binding keeps no text of
   * its own.
   */
  @NonNull
  public final EditText commentContent;

  @NonNull
  public final TextView confirm;

  private PopWindowCommentBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull EditText commentContent, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.commentContent = commentContent;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the root is added once
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.pop_window_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowCommentBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // The checks run in order. If comment_content and confirm are both absent, id stops at
    // R.id.comment_content and only that name is reported.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.comment_content;
      EditText commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException at this
      // cast.
      return new PopWindowCommentBinding((FrameLayout) rootView, cancel, commentContent, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
