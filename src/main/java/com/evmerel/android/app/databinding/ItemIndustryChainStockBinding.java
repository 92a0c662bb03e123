/*
 * Binds the item_industry_chain_stock layout: a FrameLayout root wrapping one required
 * IndustryChainStockView. inflate builds the tree and delegates to bind. bind returns the binding
 * when that child is found and otherwise throws a NullPointerException naming its id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.industry.widget.IndustryChainStockView;

public final class ItemIndustryChainStockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IndustryChainStockView industryChainStockView;

  private ItemIndustryChainStockBinding(@NonNull FrameLayout rootView,
      @NonNull IndustryChainStockView industryChainStockView) {
    this.rootView = rootView;
    this.industryChainStockView = industryChainStockView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndustryChainStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndustryChainStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params so that inflate returns the new root; attachment, if
    // asked for, is a separate addView call that needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_industry_chain_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndustryChainStockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.industry_chain_stock_view;
      IndustryChainStockView industryChainStockView = ViewBindings.findChildViewById(rootView, id);
      if (industryChainStockView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout and fails with ClassCastException for any other root type.
      return new ItemIndustryChainStockBinding((FrameLayout) rootView, industryChainStockView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
