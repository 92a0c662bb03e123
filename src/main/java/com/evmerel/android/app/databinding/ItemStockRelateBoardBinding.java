/*
 * Binds the item_stock_relate_board row, a LinearLayout holding three text views for a board name,
 * a board rate and a stock name. inflate creates the view from the layout and passes it to bind.
 * bind looks up board_name, board_rate and stock_name in turn and returns a holder only when all
 * three exist; otherwise it throws a NullPointerException whose message is the first missing id's
 * resource name.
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

/**
 * 相关版块条目
 */
public final class ItemStockRelateBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView boardName;

  @NonNull
  public final TextView boardRate;

  @NonNull
  public final TextView stockName;

  /**
   * Keeps references to views that belong to the inflated layout; the holder creates no view of
   * its own.
   */
  private ItemStockRelateBoardBinding(@NonNull LinearLayout rootView, @NonNull TextView boardName,
      @NonNull TextView boardRate, @NonNull TextView stockName) {
    this.rootView = rootView;
    this.boardName = boardName;
    this.boardRate = boardRate;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockRelateBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStockRelateBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_relate_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockRelateBoardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // For example, if board_name and board_rate resolve but stock_name does not, the block exits
    // with id set to R.id.stock_name and that name is reported.
    missingId: {
      id = R.id.board_name;
      TextView boardName = ViewBindings.findChildViewById(rootView, id);
      if (boardName == null) {
        break missingId;
      }

      id = R.id.board_rate;
      TextView boardRate = ViewBindings.findChildViewById(rootView, id);
      if (boardRate == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      return new ItemStockRelateBoardBinding((LinearLayout) rootView, boardName, boardRate,
          stockName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
