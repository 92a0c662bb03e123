/*
 * Gives typed access to the item_string_stock layout, whose root holds one stock_name TextView.
 * Inflation and attachment happen first, and bind then resolves the child against the root. A
 * layout without that child makes bind throw NullPointerException instead of returning a binding
 * with a null field.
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

public final class ItemStringStockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView stockName;

  @NonNull
  public static ItemStringStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStringStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attachment is disabled; attaching is done by addView below so that root
    // stays the inflated view.
    View root = inflater.inflate(R.layout.item_string_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStringStockBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and the recorded ID reaches the error path.
    missingId: {
      TextView stockName = ViewBindings.findChildViewById(rootView, R.id.stock_name);
      if (stockName == null) {
        id = R.id.stock_name;
        break missingId;
      }

      // Assumes the passed view is a FrameLayout and casts it as such.
      return new ItemStringStockBinding((FrameLayout) rootView, stockName);
    }
    // getResourceName turns the integer ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ItemStringStockBinding(@NonNull FrameLayout rootView, @NonNull TextView stockName) {
    this.rootView = rootView;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
