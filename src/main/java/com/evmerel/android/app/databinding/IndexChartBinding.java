/*
 * Holds typed references into the index_chart layout, whose LinearLayout root contains a single
 * MiniWaveChart. Callers either inflate the layout through inflate, which always finishes in bind,
 * or pass an existing root straight to bind. bind throws a NullPointerException naming the chart's
 * id when the chart is absent.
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
import com.evmerel.android.app.stock.market.widget.chart.MiniWaveChart;

public final class IndexChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MiniWaveChart lineChart;

  private IndexChartBinding(@NonNull LinearLayout rootView, @NonNull MiniWaveChart lineChart) {
    this.rootView = rootView;
    this.lineChart = lineChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndexChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here, but passing parent still lets it build the root's
    // layout params from that parent. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.index_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndexChartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // id is set only on the miss path, which is enough because this is the only lookup.
      MiniWaveChart lineChart = ViewBindings.findChildViewById(rootView, R.id.line_chart);
      if (lineChart == null) {
        id = R.id.line_chart;
        break missingId;
      }
      return new IndexChartBinding((LinearLayout) rootView, lineChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
