/*
 * Gives typed access to the header line, header title and BaseRecyclerView of the
 * layout_comment_list_with_header layout. The inflate overloads create the layout and hand its
 * root to bind. bind looks up the three children in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned instance has no null fields.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class LayoutCommentListWithHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final BaseRecyclerView recyclerview;

  private LayoutCommentListWithHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull View headerLine, @NonNull TextView headerTitle,
      @NonNull BaseRecyclerView recyclerview) {
    this.rootView = rootView;
    this.headerLine = headerLine;
    this.headerTitle = headerTitle;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommentListWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommentListWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_list_with_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommentListWithHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_line;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      // A view under recyclerview that is not a BaseRecyclerView causes a ClassCastException at
      // this assignment rather than the NullPointerException below.
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new LayoutCommentListWithHeaderBinding((LinearLayout) rootView, headerLine,
          headerTitle, recyclerview);
    }
    // Reached only by break, with id left from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
