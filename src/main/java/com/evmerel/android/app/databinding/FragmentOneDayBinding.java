/*
 * Binds a LinearLayout that pairs a OneDayChart from the charting library with a
 * TransactionDataLayout. inflate builds the tree and bind finds both children by ID, throwing on
 * the first one missing; after that the binding only keeps the two references.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.TransactionDataLayout;
import com.github.mikephil.charting.stockChart.OneDayChart;

public final class FragmentOneDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OneDayChart chart;

  @NonNull
  public final TransactionDataLayout transactionLayout;

  private FragmentOneDayBinding(@NonNull LinearLayout rootView, @NonNull OneDayChart chart,
      @NonNull TransactionDataLayout transactionLayout) {
    this.rootView = rootView;
    this.chart = chart;
    this.transactionLayout = transactionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the inflated LinearLayout itself, because attachToRoot is false.
    View root = inflater.inflate(R.layout.fragment_one_day, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneDayBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chart;
      OneDayChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.transaction_layout;
      TransactionDataLayout transactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentOneDayBinding((LinearLayout) rootView, chart, transactionLayout);
    }
    // If chart is found but transaction_layout is not, id is R.id.transaction_layout and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
