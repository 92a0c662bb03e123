/*
 * Binds the word_category_top layout, a RelativeLayout root holding one required TextView exposed
 * as tableTitle. Either inflate overload builds the tree and hands it to bind, which finds that
 * view by ID or throws.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class WordCategoryTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with ID table_title_3, not from an ID that matches the field name, so
   * layout edits must keep that ID.
   */
  @NonNull
  public final TextView tableTitle;

  private WordCategoryTopBinding(@NonNull RelativeLayout rootView, @NonNull TextView tableTitle) {
    this.rootView = rootView;
    this.tableTitle = tableTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordCategoryTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordCategoryTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_category_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordCategoryTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the layout has no view with table_title_3, bind throws NullPointerException naming that
      // resource.
      id = R.id.table_title_3;
      TextView tableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tableTitle == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type throws ClassCastException here.
      return new WordCategoryTopBinding((RelativeLayout) rootView, tableTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
