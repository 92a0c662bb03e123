/*
 * Gives typed access to the back, title, right-side and divider views of the titlebar_account
 * layout, whose root is a RelativeLayout. inflate builds the tree and passes it to bind. bind
 * finds six children by id, takes the root itself as rootLayout, and only then calls the private
 * constructor. On success every public field is non-null.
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

public final class TitlebarAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Declared as a TextView, so the view with the divider id must be a TextView or one of its
   * subclasses, or the lookup assignment fails.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView idRightText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView title;

  /**
   * The same object as rootView, obtained by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView titleImg;

  private TitlebarAccountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView divider, @NonNull TextView idRightText, @NonNull ImageView rightImage,
      @NonNull TextView title, @NonNull RelativeLayout rootLayout, @NonNull ImageView titleImg) {
    this.rootView = rootView;
    this.back = back;
    this.divider = divider;
    this.idRightText = idRightText;
    this.rightImage = rightImage;
    this.title = title;
    this.rootLayout = rootLayout;
    this.titleImg = titleImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; with attach set to false the inflater returns
    // the layout's own root for bind.
    View root = inflater.inflate(R.layout.titlebar_account, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarAccountBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Children are checked in the order back, divider, id_right_text, right_image, title,
    // title_img. id holds the most recent id, so a break reports exactly the first one that is
    // missing.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.id_right_text;
      TextView idRightText = ViewBindings.findChildViewById(rootView, id);
      if (idRightText == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast comes before the last lookup but does not touch id, so a missing title_img still
      // reports R.id.title_img. It throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title_img;
      ImageView titleImg = ViewBindings.findChildViewById(rootView, id);
      if (titleImg == null) {
        break missingId;
      }

      return new TitlebarAccountBinding((RelativeLayout) rootView, back, divider, idRightText,
          rightImage, title, rootLayout, titleImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
