/*
 * Binds the chart_item2 layout, a LinearLayout root with one ImageView and two TextViews looked up
 * by id. Its ids and field types match ChartItemBinding's and only the inflated layout differs, so
 * the same three ids must exist in both layouts. inflate always inflates detached and attaches by
 * hand, and bind fails fast on the first id it cannot find.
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

public final class ChartItem2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chartBar;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ChartItem2Binding(@NonNull LinearLayout rootView, @NonNull ImageView chartBar,
      @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.chartBar = chartBar;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the return value the item root even when
    // attachToParent is true; with true, parent must not be null.
    View root = inflater.inflate(R.layout.chart_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartItem2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chart_bar;
      ImageView chartBar = ViewBindings.findChildViewById(rootView, id);
      if (chartBar == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views; the root must be a
      // LinearLayout or the cast throws.
      return new ChartItem2Binding((LinearLayout) rootView, chartBar, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
