/*
 * Binds the stock_item_text4 layout, a LinearLayout root with four TextViews: key, value, value2
 * and value3. The inflate overloads build the view tree and delegate to bind, which checks the
 * four ids in that order and returns a holder only when all are present.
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

public final class StockItemText4Binding implements ViewBinding {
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

  private StockItemText4Binding(@NonNull LinearLayout rootView, @NonNull TextView key,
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
  public static StockItemText4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockItemText4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for root but is not attached by the inflater;
    // the addView below does that, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.stock_item_text4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockItemText4Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block makes any failed lookup jump past the constructor: if key, value and
    // value2 resolve but value3 does not, id is R.id.value3 at the break and the exception names
    // it.
    missingId: {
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

      return new StockItemText4Binding((LinearLayout) rootView, key, value, value2, value3);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
