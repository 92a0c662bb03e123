/*
 * Binds the item_empty_comment_with_author_bar layout to final typed fields. Its LinearLayout root
 * holds seven required children, including an AuthorCommentLayout and a noContentLayout
 * LinearLayout. inflate creates the tree from the layout resource and passes its root to bind.
 * bind checks the children in declaration order and either returns a complete binding or throws.
 * Callers use getRoot for the whole view and the public fields for its parts.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.AuthorCommentLayout;

public final class ItemEmptyCommentWithAuthorBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthorCommentLayout authorCommentLayout;

  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final TextView writeComment;

  private ItemEmptyCommentWithAuthorBarBinding(@NonNull LinearLayout rootView,
      @NonNull AuthorCommentLayout authorCommentLayout, @NonNull View headerLine,
      @NonNull TextView headerTitle, @NonNull ImageView noContentImg,
      @NonNull LinearLayout noContentLayout, @NonNull TextView noContentText,
      @NonNull TextView writeComment) {
    this.rootView = rootView;
    this.authorCommentLayout = authorCommentLayout;
    this.headerLine = headerLine;
    this.headerTitle = headerTitle;
    this.noContentImg = noContentImg;
    this.noContentLayout = noContentLayout;
    this.noContentText = noContentText;
    this.writeComment = writeComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyCommentWithAuthorBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyCommentWithAuthorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams suited to that
    // parent. Attaching is then done by hand when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_empty_comment_with_author_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyCommentWithAuthorBarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The id is stored before each lookup. When a check breaks out of the labeled block, id
      // still names the child that was not found, and the message below reports it.
      id = R.id.author_comment_layout;
      AuthorCommentLayout authorCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorCommentLayout == null) {
        break missingId;
      }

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

      id = R.id.id_no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_layout;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.id_write_comment;
      TextView writeComment = ViewBindings.findChildViewById(rootView, id);
      if (writeComment == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeeded. The root is cast to LinearLayout,
      // so a root view of another type throws ClassCastException here.
      return new ItemEmptyCommentWithAuthorBarBinding((LinearLayout) rootView, authorCommentLayout,
          headerLine, headerTitle, noContentImg, noContentLayout, noContentText, writeComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the tree lacks header_title, the message ends with id/header_title. The
    // checks run in order, so if author_comment_layout were also absent, it would be the one
    // reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
