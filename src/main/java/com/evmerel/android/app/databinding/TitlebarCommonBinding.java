/*
 * Gives typed access to the left image and text, right image and text, title and bottom line of
 * the titlebar_common layout under a RelativeLayout root. inflate produces the tree and passes it
 * to bind. bind looks up all six children by id in a fixed order and only then calls the private
 * constructor, so a returned instance never holds a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class TitlebarCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any kind of view with the bottom_line id is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView title;

  /**
   * The same object as rootView, taken by a cast in bind rather than found by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private TitlebarCommonBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull ImageView leftImg, @NonNull TextView leftText, @NonNull ImageView rightImg,
      @NonNull TextView rightText, @NonNull TextView title, @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.leftImg = leftImg;
    this.leftText = leftText;
    this.rightImg = rightImg;
    this.rightText = rightText;
    this.title = title;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the attach step is skipped and no parent layout parameters are
    // used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated root rather than the parent, and
    // bind relies on that.
    View root = inflater.inflate(R.layout.titlebar_common, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarCommonBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // The order is bottom_line, left_img, left_text, right_img, right_text, title. For example, if
    // left_img and left_text are both missing, only R.id.left_img appears in the error, because
    // the break happens at the first failure.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.left_img;
      ImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout. Reaching this line means
      // all six lookups succeeded.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      return new TitlebarCommonBinding((RelativeLayout) rootView, bottomLine, leftImg, leftText,
          rightImg, rightText, title, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
