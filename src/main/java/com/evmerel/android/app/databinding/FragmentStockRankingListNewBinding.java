/*
 * Binds the views of the stock ranking list layout to typed fields: a LinearLayout root holding a
 * BaseRecyclerView and a FrameLayout. Both inflate overloads end in bind, which looks up each
 * child by id and throws if either is absent, so any returned instance holds both views.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentStockRankingListNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final BaseRecyclerView hotStockRecyclerview;

  @NonNull
  public final FrameLayout loader;

  private FragmentStockRankingListNewBinding(@NonNull LinearLayout rootLayout,
      @NonNull BaseRecyclerView hotStockRecyclerview, @NonNull FrameLayout loader) {
    this.rootLayout = rootLayout;
    this.hotStockRecyclerview = hotStockRecyclerview;
    this.loader = loader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentStockRankingListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockRankingListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and then added by hand; passing attachToParent true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stock_ranking_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockRankingListNewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the first missing
    // view and the lookups after it are skipped.
    missingId: {
      id = R.id.hot_stock_recyclerview;
      BaseRecyclerView hotStockRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (hotStockRecyclerview == null) {
        break missingId;
      }

      id = R.id.loader;
      FrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentStockRankingListNewBinding((LinearLayout) rootView, hotStockRecyclerview,
          loader);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
