/*
 * Binds the view_add_option_stock layout to a holder that exposes its single required TextView.
 * inflate creates the view tree and passes its root to bind. bind looks the text view up beneath
 * that root and throws, naming the id, if it is absent, so a holder always carries a non-null
 * reference.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewAddOptionStockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addOptionStock;

  private ViewAddOptionStockBinding(@NonNull FrameLayout rootView,
      @NonNull TextView addOptionStock) {
    this.rootView = rootView;
    this.addOptionStock = addOptionStock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddOptionStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddOptionStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets parent supply layout params. The view
    // is added afterwards only on request, so attachToParent true needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.view_add_option_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddOptionStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_option_stock;
      TextView addOptionStock = ViewBindings.findChildViewById(rootView, id);
      if (addOptionStock == null) {
        break missingId;
      }

      // This assumes the layout root is a FrameLayout; any other root makes this cast throw
      // ClassCastException.
      return new ViewAddOptionStockBinding((FrameLayout) rootView, addOptionStock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
