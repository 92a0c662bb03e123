/*
 * Binds the views of the item_market_exchange_overview_chart layout to typed fields, so callers
 * reach each child without their own findViewById calls. Callers get an instance from inflate,
 * which builds the view tree and passes it to bind, or from bind applied to an existing tree. bind
 * checks each required child in a fixed order and builds the object only when all are present;
 * otherwise it throws, naming the first absent id. The root LinearLayout is also stored as
 * contentLayout, so both fields refer to the same view.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar;
import com.evmerel.android.app.stock.market.widget.ThreeProgressBar;

public final class ItemMarketExchangeOverviewChartBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by a child lookup: bind sets this to the root itself, so changes to it affect the
   * whole item.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView downNum;

  @NonNull
  public final BaseRecyclerView exchangeOverviewChart;

  @NonNull
  public final StockGroupTitleBar exchangeOverviewChartTitlebar;

  @NonNull
  public final ThreeProgressBar progressbar;

  @NonNull
  public final TextView totalValLabel;

  @NonNull
  public final TextView totalVol;

  @NonNull
  public final TextView upNum;

  @NonNull
  public final TextView volDiff;

  @NonNull
  public final TextView volDiffLabel;

  /**
   * Private, so instances come only from bind, which passes views it has already found non-null.
   */
  private ItemMarketExchangeOverviewChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView downNum,
      @NonNull BaseRecyclerView exchangeOverviewChart,
      @NonNull StockGroupTitleBar exchangeOverviewChartTitlebar,
      @NonNull ThreeProgressBar progressbar, @NonNull TextView totalValLabel,
      @NonNull TextView totalVol, @NonNull TextView upNum, @NonNull TextView volDiff,
      @NonNull TextView volDiffLabel) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.downNum = downNum;
    this.exchangeOverviewChart = exchangeOverviewChart;
    this.exchangeOverviewChartTitlebar = exchangeOverviewChartTitlebar;
    this.progressbar = progressbar;
    this.totalValLabel = totalValLabel;
    this.totalVol = totalVol;
    this.upNum = upNum;
    this.volDiff = volDiff;
    this.volDiffLabel = volDiffLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketExchangeOverviewChartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached view with no layout parameters taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketExchangeOverviewChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent, which is
    // the view bind needs; the parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.item_market_exchange_overview_chart, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketExchangeOverviewChartBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.down_num;
      // findChildViewById searches below rootView, not rootView itself; a null result breaks out
      // of the labeled block with id still set.
      TextView downNum = ViewBindings.findChildViewById(rootView, id);
      if (downNum == null) {
        break missingId;
      }

      id = R.id.exchange_overview_chart;
      BaseRecyclerView exchangeOverviewChart = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOverviewChart == null) {
        break missingId;
      }

      id = R.id.exchange_overview_chart_titlebar;
      StockGroupTitleBar exchangeOverviewChartTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (exchangeOverviewChartTitlebar == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ThreeProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.total_val_label;
      TextView totalValLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalValLabel == null) {
        break missingId;
      }

      id = R.id.total_vol;
      TextView totalVol = ViewBindings.findChildViewById(rootView, id);
      if (totalVol == null) {
        break missingId;
      }

      id = R.id.up_num;
      TextView upNum = ViewBindings.findChildViewById(rootView, id);
      if (upNum == null) {
        break missingId;
      }

      id = R.id.vol_diff;
      TextView volDiff = ViewBindings.findChildViewById(rootView, id);
      if (volDiff == null) {
        break missingId;
      }

      id = R.id.vol_diff_label;
      TextView volDiffLabel = ViewBindings.findChildViewById(rootView, id);
      if (volDiffLabel == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is passed twice, as rootView and as
      // contentLayout.
      return new ItemMarketExchangeOverviewChartBinding((LinearLayout) rootView, contentLayout,
          downNum, exchangeOverviewChart, exchangeOverviewChartTitlebar, progressbar, totalValLabel,
          totalVol, upNum, volDiff, volDiffLabel);
    }
    // Example: if down_num is found but exchange_overview_chart is not, id still holds
    // R.id.exchange_overview_chart, and getResourceName turns it into the full package:type/name
    // form used in the message; the later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
