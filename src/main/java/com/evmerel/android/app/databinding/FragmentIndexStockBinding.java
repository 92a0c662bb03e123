/*
 * Binds the index-stock layout, a LinearLayout root with two text views and a BaseRecyclerView,
 * into final fields. Both inflate overloads route into bind, which resolves the three children by
 * ID in order. bind throws with the resource name of the first missing child, so a returned
 * binding is always complete.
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

public final class FragmentIndexStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from ID newest; like the other fields it is final and set once, so the view reference
   * cannot be replaced after binding.
   */
  @NonNull
  public final TextView newest;

  @NonNull
  public final TextView rate;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private FragmentIndexStockBinding(@NonNull LinearLayout rootView, @NonNull TextView newest,
      @NonNull TextView rate, @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.newest = newest;
    this.rate = rate;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_index_stock, parent, false);
    // Attaching happens after inflation through addView, which places the root as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexStockBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.newest;
      TextView newest = ViewBindings.findChildViewById(rootView, id);
      if (newest == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      // Shares ID recyclerview with the index-detail binding; lookups search only under this root,
      // so the two layouts do not clash.
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentIndexStockBinding((LinearLayout) rootView, newest, rate, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
