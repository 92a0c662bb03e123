/*
 * Binds the five-day chart layout, a RelativeLayout root whose only required child is a
 * FiveDayChart found by R.id.chart. inflate loads R.layout.fragment_five_day and passes the root
 * to bind, which throws if the chart is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.github.mikephil.charting.stockChart.FiveDayChart;

public final class FragmentFiveDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FiveDayChart chart;

  private FragmentFiveDayBinding(@NonNull RelativeLayout rootView, @NonNull FiveDayChart chart) {
    this.rootView = rootView;
    this.chart = chart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiveDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiveDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root is returned, then attaches by hand when
    // asked.
    View root = inflater.inflate(R.layout.fragment_five_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiveDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart;
      FiveDayChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      // The root is cast unchecked, so it must be a RelativeLayout or this throws
      // ClassCastException.
      return new FragmentFiveDayBinding((RelativeLayout) rootView, chart);
    }
    // Only R.id.chart can be missing here, so the message always names chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
