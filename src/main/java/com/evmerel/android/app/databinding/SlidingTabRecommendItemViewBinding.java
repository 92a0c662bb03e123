/*
 * Binds the sliding_tab_recommend_item_view layout: a LinearLayout root with an ImageView slug and
 * a TextView text. Both inflate overloads end in bind, which looks the two children up in that
 * order and returns a holder whose fields are fixed at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class SlidingTabRecommendItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView slug;

  @NonNull
  public final TextView text;

  private SlidingTabRecommendItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView slug, @NonNull TextView text) {
    this.rootView = rootView;
    this.slug = slug;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingTabRecommendItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingTabRecommendItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sliding_tab_recommend_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingTabRecommendItemViewBinding bind(@NonNull View rootView) {
    // On a missing child, id names the view that was not found.
    int id;
    missingId: {
      // slug is checked before text, so when both are absent the exception names slug only.
      ImageView slug = ViewBindings.findChildViewById(rootView, id = R.id.slug);
      if (slug == null) {
        break missingId;
      }

      TextView text = ViewBindings.findChildViewById(rootView, id = R.id.text);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both children are found; a root of another type gets past the
      // lookups and then fails here with ClassCastException.
      return new SlidingTabRecommendItemViewBinding((LinearLayout) rootView, slug, text);
    }
    // getResourceName turns the stored int back into its package:type/entry name, which the thrown
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
