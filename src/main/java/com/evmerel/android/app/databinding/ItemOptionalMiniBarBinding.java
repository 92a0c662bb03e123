/*
 * Binds the item_optional_mini_bar layout: a ConstraintLayout root holding a barrier, two
 * RubikRegularTextView values (newest_price, stock_range), a market ImageView, an IndexChart and a
 * name TextView. inflate creates the view tree and hands its root to bind. bind resolves all six
 * children by id in a fixed order and either builds the binding or throws naming the first id it
 * could not find. After that, callers read the children straight from the final fields.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;
import com.evmerel.android.app.stock.market.widget.chart.IndexChart;

public final class ItemOptionalMiniBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept like the other children, although a ConstraintLayout Barrier only positions its sibling
   * views and draws nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final RubikRegularTextView newestPrice;

  @NonNull
  public final ImageView stockMarket;

  @NonNull
  public final IndexChart stockMiniChart;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final RubikRegularTextView stockRange;

  private ItemOptionalMiniBarBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull RubikRegularTextView newestPrice, @NonNull ImageView stockMarket,
      @NonNull IndexChart stockMiniChart, @NonNull TextView stockName,
      @NonNull RubikRegularTextView stockRange) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.newestPrice = newestPrice;
    this.stockMarket = stockMarket;
    this.stockMiniChart = stockMiniChart;
    this.stockName = stockName;
    this.stockRange = stockRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalMiniBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalMiniBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is left to the explicit addView,
    // so the returned root is the inflated layout itself and not the parent.
    View root = inflater.inflate(R.layout.item_optional_mini_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalMiniBarBinding bind(@NonNull View rootView) {
    // Assigned only on a break path, so it always holds the id of the view that was not found when
    // control reaches the error path below.
    int id;
    // ViewBindings.findChildViewById returns null when no descendant has the id. The search stops
    // at the first null, so if both newest_price and stock_name are absent, the message names only
    // newest_price.
    missingId: {
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);
      if (barrier == null) {
        id = R.id.barrier;
        break missingId;
      }

      RubikRegularTextView newestPrice = ViewBindings.findChildViewById(rootView, R.id.newest_price);
      if (newestPrice == null) {
        id = R.id.newest_price;
        break missingId;
      }

      ImageView stockMarket = ViewBindings.findChildViewById(rootView, R.id.stock_market);
      if (stockMarket == null) {
        id = R.id.stock_market;
        break missingId;
      }

      IndexChart stockMiniChart = ViewBindings.findChildViewById(rootView, R.id.stock_mini_chart);
      if (stockMiniChart == null) {
        id = R.id.stock_mini_chart;
        break missingId;
      }

      TextView stockName = ViewBindings.findChildViewById(rootView, R.id.stock_name);
      if (stockName == null) {
        id = R.id.stock_name;
        break missingId;
      }

      RubikRegularTextView stockRange = ViewBindings.findChildViewById(rootView, R.id.stock_range);
      if (stockRange == null) {
        id = R.id.stock_range;
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast requires the layout root to be a
      // ConstraintLayout.
      return new ItemOptionalMiniBarBinding((ConstraintLayout) rootView, barrier, newestPrice,
          stockMarket, stockMiniChart, stockName, stockRange);
    }
    // Converts the failing int id into its resource name so the NullPointerException text shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
