/*
 * Wraps the word_tag_item layout, whose root is itself a TextView. There are no child lookups, so
 * getRoot is the only handle to the view. The inflate overloads inflate the layout detached,
 * attach it only on request, and then call bind, which checks for null and casts.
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

public final class WordTagItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WordTagItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WordTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.word_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordTagItemBinding bind(@NonNull View rootView) {
    // The only check is for null, since there are no child ids to verify; the message names the
    // parameter instead of a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException when the root is any view other than a TextView.
    return new WordTagItemBinding((TextView) rootView);
  }
}
