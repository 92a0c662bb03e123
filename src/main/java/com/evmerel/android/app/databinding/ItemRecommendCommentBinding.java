/*
 * Binds the item_recommend_comment layout, which is a single TextView with no children to look up.
 * The binding only holds that view and returns it from getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class ItemRecommendCommentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemRecommendCommentBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. With attachToParent true, addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_recommend_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendCommentBinding bind(@NonNull View rootView) {
    // A null root raises NullPointerException with the message rootView. A root that is not a
    // TextView instead fails with ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRecommendCommentBinding((TextView) rootView);
  }
}
