/*
 * Binds the comment_fold_item layout, whose root LinearLayout is the only view it exposes; no
 * child ids are looked up.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class CommentFoldItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CommentFoldItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentFoldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentFoldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same detached inflate followed by a manual addView as the other bindings.
    View root = inflater.inflate(R.layout.comment_fold_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentFoldItemBinding bind(@NonNull View rootView) {
    // With no children to find, this explicit null check is the only validation bind performs; a
    // non-null root of another class still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommentFoldItemBinding((LinearLayout) rootView);
  }
}
