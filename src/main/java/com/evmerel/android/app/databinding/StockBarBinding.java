/*
 * Holds the four TextViews of the stock_bar layout under its LinearLayout root: a divider, the
 * stock code, the stock name and the rate. inflate builds the tree and delegates to bind. bind
 * resolves the children in declaration order and throws on the first one missing, so a returned
 * holder always has all four set.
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

public final class StockBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divider is typed as a TextView, so the view with this id must be a TextView or subclass for
   * bind to succeed.
   */
  @NonNull
  public final TextView divider;

  /**
   * 股票代码
   */
  @NonNull
  public final TextView stockCode;

  /**
   * 股票名称
   */
  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  private StockBarBinding(@NonNull LinearLayout rootView, @NonNull TextView divider,
      @NonNull TextView stockCode, @NonNull TextView stockName, @NonNull TextView stockRate) {
    this.rootView = rootView;
    this.divider = divider;
    this.stockCode = stockCode;
    this.stockName = stockName;
    this.stockRate = stockRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; adding to it happens next and needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.stock_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockBarBinding bind(@NonNull View rootView) {
    // On a missing child, id names the view that was not found.
    int id;
    missingId: {
      // If divider and stock_rate are both missing, the block exits at divider and the message
      // names only that id.
      TextView divider = ViewBindings.findChildViewById(rootView, id = R.id.divider);
      if (divider == null) {
        break missingId;
      }

      TextView stockCode = ViewBindings.findChildViewById(rootView, id = R.id.stock_code);
      if (stockCode == null) {
        break missingId;
      }

      TextView stockName = ViewBindings.findChildViewById(rootView, id = R.id.stock_name);
      if (stockName == null) {
        break missingId;
      }

      TextView stockRate = ViewBindings.findChildViewById(rootView, id = R.id.stock_rate);
      if (stockRate == null) {
        break missingId;
      }

      // The cast runs after all lookups, so a wrong root type surfaces as ClassCastException only
      // once every child was found.
      return new StockBarBinding((LinearLayout) rootView, divider, stockCode, stockName, stockRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
