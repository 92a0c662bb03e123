/*
 * Binds the word_share_ad layout: a ConstraintLayout root with two ImageViews, a Space, a
 * FrameLayout and an included block that WordShareContentBinding binds in turn. bind checks these
 * children in field order. Only after all five are found does it wrap the included view in its own
 * binding and build this one. Callers reach the included block's views through wordMainView, not
 * through fields of this class.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class WordShareAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgAdBottom;

  @NonNull
  public final ImageView bgAdTop;

  /**
   * This Space comes from the androidx legacy package; if the layout declares a different class,
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final FrameLayout topLayout;

  /**
   * Holds a nested binding rather than a View, built from the view found under
   * R.id.word_main_view.
   */
  @NonNull
  public final WordShareContentBinding wordMainView;

  private WordShareAdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgAdBottom,
      @NonNull ImageView bgAdTop, @NonNull Space space, @NonNull FrameLayout topLayout,
      @NonNull WordShareContentBinding wordMainView) {
    this.rootView = rootView;
    this.bgAdBottom = bgAdBottom;
    this.bgAdTop = bgAdTop;
    this.space = space;
    this.topLayout = topLayout;
    this.wordMainView = wordMainView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordShareAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordShareAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.word_share_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordShareAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_ad_bottom;
      ImageView bgAdBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgAdBottom == null) {
        break missingId;
      }

      id = R.id.bg_ad_top;
      ImageView bgAdTop = ViewBindings.findChildViewById(rootView, id);
      if (bgAdTop == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.word_main_view;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested binding.
      View wordMainView = ViewBindings.findChildViewById(rootView, id);
      if (wordMainView == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always gets a non-null view; its result
      // takes the raw view's place in the constructor call.
      WordShareContentBinding binding_wordMainView = WordShareContentBinding.bind(wordMainView);

      return new WordShareAdBinding((ConstraintLayout) rootView, bgAdBottom, bgAdTop, space,
          topLayout, binding_wordMainView);
    }
    // id still holds the first of the five IDs that failed. For example, it is R.id.space when
    // both background images exist but the Space does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
