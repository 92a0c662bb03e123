/*
 * Binds the item_stock_search_board row: a LinearLayout root with a market image and a board-name
 * text. Both inflate overloads produce the view and pass it to bind. bind resolves board_market
 * and then board_name and builds the holder; if either is absent it throws a NullPointerException
 * naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemStockSearchBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boardMarket;

  @NonNull
  public final TextView boardName;

  /**
   * Private: instances come only from bind, after both children have been found.
   */
  private ItemStockSearchBoardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView boardMarket, @NonNull TextView boardName) {
    this.rootView = rootView;
    this.boardMarket = boardMarket;
    this.boardName = boardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStockSearchBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is appended as the parent's last child through addView,
   * so parent cannot be null in that case.
   */
  @NonNull
  public static ItemStockSearchBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stock_search_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStockSearchBoardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookup order matters only for the error: with both views missing, board_market is the
    // one reported.
    missingId: {
      id = R.id.board_market;
      ImageView boardMarket = ViewBindings.findChildViewById(rootView, id);
      if (boardMarket == null) {
        break missingId;
      }

      id = R.id.board_name;
      TextView boardName = ViewBindings.findChildViewById(rootView, id);
      if (boardName == null) {
        break missingId;
      }

      return new ItemStockSearchBoardBinding((LinearLayout) rootView, boardMarket, boardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
