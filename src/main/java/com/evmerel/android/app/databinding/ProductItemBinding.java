/*
 * Wraps a product_item view whose root is a LinearLayout. inflate builds the view from the layout
 * resource and hands it to bind, which only casts the root, so no child views are looked up.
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

/**
 * Binding for product_item, the product row that the collected-product row includes; the code
 * reads only its root.
 */
public final class ProductItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ProductItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params from that parent
    // without attaching it; the next step attaches it, so a non-null parent is required whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    return new ProductItemBinding((LinearLayout) rootView);
  }
}
