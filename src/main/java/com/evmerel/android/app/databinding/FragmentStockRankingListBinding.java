/*
 * Wraps the inflated stock ranking list layout, keeping typed references to its LinearLayout root
 * and four child views so callers need no repeated lookups. Both inflate overloads end in bind,
 * which looks each view up by id in a fixed order and builds the instance only when all four are
 * found. The first view not found stops the search and raises NullPointerException naming that
 * view's resource, so the layout file and this class must agree on ids and view types.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.widget.optiontable.CustomizeScrollView;

public final class FragmentStockRankingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView hotStockRecyclerview;

  @NonNull
  public final FrameLayout loader;

  @NonNull
  public final RecyclerView stockHeadRecyclerView;

  @NonNull
  public final CustomizeScrollView stockScrollView;

  private FragmentStockRankingListBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView hotStockRecyclerview, @NonNull FrameLayout loader,
      @NonNull RecyclerView stockHeadRecyclerView, @NonNull CustomizeScrollView stockScrollView) {
    this.rootView = rootView;
    this.hotStockRecyclerview = hotStockRecyclerview;
    this.loader = loader;
    this.stockHeadRecyclerView = stockHeadRecyclerView;
    this.stockScrollView = stockScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and the root
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while false leaves attaching to the next step;
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stock_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockRankingListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each failed lookup breaks out with id still holding that view's id; if loader is absent, for
    // example, id is R.id.loader and the message ends with its full resource name.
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

      id = R.id.stockHeadRecyclerView;
      RecyclerView stockHeadRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stockHeadRecyclerView == null) {
        break missingId;
      }

      id = R.id.stockScrollView;
      CustomizeScrollView stockScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stockScrollView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentStockRankingListBinding((LinearLayout) rootView, hotStockRecyclerview,
          loader, stockHeadRecyclerView, stockScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
