/*
 * Gives typed access to the views of the stock_item_title4 layout: a LinearLayout root and four
 * TextViews, key, value, value2 and value3. inflate creates the views and hands the root to bind.
 * bind looks up each child by id, builds the binding through the private constructor, and fails
 * with a NullPointerException if a child is absent. The fields are final and set only there.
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

public final class StockItemTitle4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView key;

  @NonNull
  public final TextView value;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  private StockItemTitle4Binding(@NonNull LinearLayout rootView, @NonNull TextView key,
      @NonNull TextView value, @NonNull TextView value2, @NonNull TextView value3) {
    this.rootView = rootView;
    this.key = key;
    this.value = value;
    this.value2 = value2;
    this.value3 = value3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockItemTitle4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockItemTitle4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout params,
    // and the optional addView does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.stock_item_title4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockItemTitle4Binding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The four lookups run in field order, and id always holds the id currently being checked.
      // If value2 and value3 are both missing, the break happens at value2, and only that name
      // reaches the message.
      id = R.id.key;
      TextView key = ViewBindings.findChildViewById(rootView, id);
      if (key == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.value2;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      TextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; a different root type throws
      // ClassCastException after all four children were found.
      return new StockItemTitle4Binding((LinearLayout) rootView, key, value, value2, value3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
