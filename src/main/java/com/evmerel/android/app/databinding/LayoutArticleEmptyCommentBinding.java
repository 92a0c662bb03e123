/*
 * Binds the empty-comment layout, whose ConstraintLayout root holds a header line and title, a
 * no-content image, a no-content layout and text, and a write-comment text view. inflate creates
 * the tree from R.layout.layout_article_empty_comment and passes its root to bind. bind finds the
 * six children by ID and hands them to the private constructor; it can also be called on a tree
 * inflated elsewhere. No public field refers to the root, so it is reached only through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutArticleEmptyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageView noContentImage;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final TextView writeComment;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private LayoutArticleEmptyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View headerLine, @NonNull TextView headerTitle, @NonNull ImageView noContentImage,
      @NonNull LinearLayout noContentLayout, @NonNull TextView noContentText,
      @NonNull TextView writeComment) {
    this.rootView = rootView;
    this.headerLine = headerLine;
    this.headerTitle = headerTitle;
    this.noContentImage = noContentImage;
    this.noContentLayout = noContentLayout;
    this.noContentText = noContentText;
    this.writeComment = writeComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleEmptyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no LayoutParams from
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout root, which bind
    // needs, instead of parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_article_empty_comment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast only in the final constructor call, so a root that is not a ConstraintLayout
   * throws ClassCastException there, and only after all six lookups pass.
   */
  @NonNull
  public static LayoutArticleEmptyCommentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      View headerLine = ViewBindings.findChildViewById(rootView, R.id.header_line);
      if (headerLine == null) {
        id = R.id.header_line;
        break missingId;
      }

      TextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.header_title);
      if (headerTitle == null) {
        id = R.id.header_title;
        break missingId;
      }

      // The field name differs from its ID (id_no_content_img), so search the layout XML by the
      // ID, not by the field name; the same holds for the three lookups after it.
      ImageView noContentImage = ViewBindings.findChildViewById(rootView, R.id.id_no_content_img);
      if (noContentImage == null) {
        id = R.id.id_no_content_img;
        break missingId;
      }

      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, R.id.id_no_content_layout);
      if (noContentLayout == null) {
        id = R.id.id_no_content_layout;
        break missingId;
      }

      TextView noContentText = ViewBindings.findChildViewById(rootView, R.id.id_no_content_text);
      if (noContentText == null) {
        id = R.id.id_no_content_text;
        break missingId;
      }

      TextView writeComment = ViewBindings.findChildViewById(rootView, R.id.id_write_comment);
      if (writeComment == null) {
        id = R.id.id_write_comment;
        break missingId;
      }

      // Reached only if every lookup found its view; otherwise a break skips it.
      return new LayoutArticleEmptyCommentBinding((ConstraintLayout) rootView, headerLine,
          headerTitle, noContentImage, noContentLayout, noContentText, writeComment);
    }
    // Only a break reaches this line, so id always holds the first ID found missing.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
