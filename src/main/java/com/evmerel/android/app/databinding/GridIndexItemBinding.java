/*
 * Binds grid_index_item, a LinearLayout root holding an IndexChart, two RubikRegularTextViews and
 * a TextView, into typed final fields. inflate builds the tree and defers to bind, which finds
 * each child by id or throws naming the first absent id. bind can also be applied directly to a
 * tree that is already inflated.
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
import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;
import com.evmerel.android.app.stock.market.widget.chart.IndexChart;

public final class GridIndexItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final IndexChart chart;

  @NonNull
  public final RubikRegularTextView indexNumber;

  @NonNull
  public final RubikRegularTextView indexPercent;

  @NonNull
  public final TextView nameText;

  private GridIndexItemBinding(@NonNull LinearLayout root, @NonNull IndexChart chart,
      @NonNull RubikRegularTextView indexNumber, @NonNull RubikRegularTextView indexPercent,
      @NonNull TextView nameText) {
    this.root = root;
    this.chart = chart;
    this.indexNumber = indexNumber;
    this.indexPercent = indexPercent;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static GridIndexItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to derive layout params from, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridIndexItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false keeps parent-derived layout params on the
    // root. Only the explicit addView attaches it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_index_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridIndexItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The chart is looked up first, then number, percent and name. nameText is bound from
    // R.id.name, so a layout lacking that id reports it even when the three views before it are
    // present.
    missingId: {
      id = R.id.index_chart;
      IndexChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.index_number;
      RubikRegularTextView indexNumber = ViewBindings.findChildViewById(rootView, id);
      if (indexNumber == null) {
        break missingId;
      }

      id = R.id.index_percent;
      RubikRegularTextView indexPercent = ViewBindings.findChildViewById(rootView, id);
      if (indexPercent == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, after all four
      // lookups have passed.
      return new GridIndexItemBinding((LinearLayout) rootView, chart, indexNumber, indexPercent,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
