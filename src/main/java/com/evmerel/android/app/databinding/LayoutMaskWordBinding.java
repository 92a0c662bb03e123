/*
 * Binds the four child views of layout_mask_word to final fields under a RelativeLayout root.
 * inflate creates the layout and hands its root to bind. bind looks up each view by id and throws
 * as soon as one is missing, so every public field is set and non-null.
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

public final class LayoutMaskWordBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView groupName;

  /**
   * Filled from the id ok, not from an id named after this field.
   */
  @NonNull
  public final TextView okButton;

  /**
   * Filled from the id word, not from an id named after this field.
   */
  @NonNull
  public final TextView wordText;

  private LayoutMaskWordBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView groupName, @NonNull TextView okButton, @NonNull TextView wordText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.groupName = groupName;
    this.okButton = okButton;
    this.wordText = wordText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaskWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it. A
   * non-null parent also lets the inflater build matching layout params while leaving the view
   * detached until that call.
   */
  @NonNull
  public static LayoutMaskWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mask_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaskWordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id unchanged, so the throw below names the
    // first view that was missing, checked in the order arrow, group_name, ok, word.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.word;
      TextView wordText = ViewBindings.findChildViewById(rootView, id);
      if (wordText == null) {
        break missingId;
      }

      // Reached only when all four lookups return a view. The cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new LayoutMaskWordBinding((RelativeLayout) rootView, arrow, groupName, okButton,
          wordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
