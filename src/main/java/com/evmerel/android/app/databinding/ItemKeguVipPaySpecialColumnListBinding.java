/*
 * Binds the item_kegu_vip_pay_special_column_list layout, whose LinearLayout root holds a
 * CustomHorizontalScrollView, a BaseRecyclerView and a SlidingIndicator. Inflation always inflates
 * detached and then adds the root to the parent only if asked. bind checks the three views in a
 * fixed order and stops at the first one that is absent. The holder keeps final references, so it
 * stays tied to the one inflated view tree it was built from.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.indicator.SlidingIndicator;
import com.evmerel.android.app.widget.CustomHorizontalScrollView;

public final class ItemKeguVipPaySpecialColumnListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomHorizontalScrollView customHorizontalScroll;

  @NonNull
  public final BaseRecyclerView gridLayout;

  @NonNull
  public final SlidingIndicator topIndicator;

  private ItemKeguVipPaySpecialColumnListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHorizontalScrollView customHorizontalScroll,
      @NonNull BaseRecyclerView gridLayout, @NonNull SlidingIndicator topIndicator) {
    this.rootView = rootView;
    this.customHorizontalScroll = customHorizontalScroll;
    this.gridLayout = gridLayout;
    this.topIndicator = topIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeguVipPaySpecialColumnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeguVipPaySpecialColumnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params sized for that
    // parent while still returning the root itself.
    View root = inflater.inflate(R.layout.item_kegu_vip_pay_special_column_list, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeguVipPaySpecialColumnListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup break out with id still set to that view's id; only
    // a run in which all three lookups succeed reaches the return.
    missingId: {
      id = R.id.custom_horizontal_scroll;
      CustomHorizontalScrollView customHorizontalScroll = ViewBindings.findChildViewById(rootView, id);
      if (customHorizontalScroll == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      BaseRecyclerView gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.top_indicator;
      SlidingIndicator topIndicator = ViewBindings.findChildViewById(rootView, id);
      if (topIndicator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even though every child was found.
      return new ItemKeguVipPaySpecialColumnListBinding((LinearLayout) rootView,
          customHorizontalScroll, gridLayout, topIndicator);
    }
    // Example: if custom_horizontal_scroll and grid_layout are found but top_indicator is not, id
    // holds R.id.top_indicator and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
