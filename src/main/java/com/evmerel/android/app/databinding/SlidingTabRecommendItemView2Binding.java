/*
 * Binds the sliding_tab_recommend_item_view2 layout, a LinearLayout root holding one TextView with
 * id text. Callers either inflate the layout through one of the inflate overloads, both ending in
 * bind, or hand an already inflated view to bind directly. bind resolves the child and wraps root
 * and child in a holder whose fields are fixed at construction.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class SlidingTabRecommendItemView2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  private SlidingTabRecommendItemView2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingTabRecommendItemView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingTabRecommendItemView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while
    // attaching happens separately; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.sliding_tab_recommend_item_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingTabRecommendItemView2Binding bind(@NonNull View rootView) {
    // On a missing child, id names the view that was not found.
    int id;
    missingId: {
      TextView text = ViewBindings.findChildViewById(rootView, id = R.id.text);
      if (text == null) {
        break missingId;
      }

      return new SlidingTabRecommendItemView2Binding((LinearLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
