/*
 * Binds the item_industry_chain_stock_group layout, a LinearLayout root with a header and a stock
 * RecyclerView. The header is not exposed as a plain view: bind finds it and passes it to
 * DecorationIndustryChainBinding.bind, so the header field is a nested binding. inflate builds the
 * tree and calls bind, which checks header first and stock_list second and throws naming the first
 * one absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemIndustryChainStockGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecorationIndustryChainBinding header;

  @NonNull
  public final RecyclerView stockList;

  private ItemIndustryChainStockGroupBinding(@NonNull LinearLayout rootView,
      @NonNull DecorationIndustryChainBinding header, @NonNull RecyclerView stockList) {
    this.rootView = rootView;
    this.header = header;
    this.stockList = stockList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndustryChainStockGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndustryChainStockGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_industry_chain_stock_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndustryChainStockGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // header is fetched as a plain View since only the nested bind call below needs it; a null
      // here reports the header id.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before stock_list is checked, so any failure it raises comes before a
      // missing stock_list is reported.
      DecorationIndustryChainBinding binding_header = DecorationIndustryChainBinding.bind(header);

      id = R.id.stock_list;
      RecyclerView stockList = ViewBindings.findChildViewById(rootView, id);
      if (stockList == null) {
        break missingId;
      }

      return new ItemIndustryChainStockGroupBinding((LinearLayout) rootView, binding_header,
          stockList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
