/*
 * Gives typed access to the two children of the item_word_select layout, which are a status icon
 * and a title. Creation always goes through bind, either directly or after one of the inflate
 * overloads, and bind checks both children before building the holder.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioRelativeLayout;

public final class ItemWordSelectBinding implements ViewBinding {
  @NonNull
  private final RatioRelativeLayout rootView;

  @NonNull
  public final ImageView iconSelectStatus;

  @NonNull
  public final TextView wordCategoryTitle;

  /**
   * Only bind constructs this, after both child lookups have succeeded.
   */
  private ItemWordSelectBinding(@NonNull RatioRelativeLayout rootView,
      @NonNull ImageView iconSelectStatus, @NonNull TextView wordCategoryTitle) {
    this.rootView = rootView;
    this.iconSelectStatus = iconSelectStatus;
    this.wordCategoryTitle = wordCategoryTitle;
  }

  @Override
  @NonNull
  public RatioRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the layout params. Attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_word_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.icon_select_status;
      ImageView iconSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconSelectStatus == null) {
        break missingId;
      }

      id = R.id.word_category_title;
      TextView wordCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (wordCategoryTitle == null) {
        break missingId;
      }

      // The root must be a RatioRelativeLayout, or the cast throws ClassCastException.
      return new ItemWordSelectBinding((RatioRelativeLayout) rootView, iconSelectStatus,
          wordCategoryTitle);
    }
    // The icon is checked first, so when both views are missing the message names
    // icon_select_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
