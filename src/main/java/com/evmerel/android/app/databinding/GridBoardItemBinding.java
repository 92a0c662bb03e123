/*
 * Binds the grid_board_item layout, a LinearLayout root holding three TextViews and a
 * RubikRegularTextView, into typed final fields. Either inflate overload builds the view tree and
 * hands it to bind. bind finds each child by id and returns the holder, and it can also wrap a
 * tree inflated elsewhere. A holder is only created after all four lookups succeed, so every field
 * points at a view found at creation.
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
import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;

public final class GridBoardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView boardName;

  @NonNull
  public final TextView boardPercent;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final RubikRegularTextView stockPercent;

  private GridBoardItemBinding(@NonNull LinearLayout root, @NonNull TextView boardName,
      @NonNull TextView boardPercent, @NonNull TextView stockName,
      @NonNull RubikRegularTextView stockPercent) {
    this.root = root;
    this.boardName = boardName;
    this.boardPercent = boardPercent;
    this.stockName = stockName;
    this.stockPercent = stockPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is left detached
   * for the caller to place.
   */
  @NonNull
  public static GridBoardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridBoardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while the add is done explicitly below. attachToParent set to true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.grid_board_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridBoardItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first missing view. For example, if board_name
    // exists but board_percent does not, id still holds R.id.board_percent when the message is
    // built.
    missingId: {
      id = R.id.board_name;
      TextView boardName = ViewBindings.findChildViewById(rootView, id);
      if (boardName == null) {
        break missingId;
      }

      id = R.id.board_percent;
      TextView boardPercent = ViewBindings.findChildViewById(rootView, id);
      if (boardPercent == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_percent;
      RubikRegularTextView stockPercent = ViewBindings.findChildViewById(rootView, id);
      if (stockPercent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a LinearLayout.
      return new GridBoardItemBinding((LinearLayout) rootView, boardName, boardPercent, stockName,
          stockPercent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
