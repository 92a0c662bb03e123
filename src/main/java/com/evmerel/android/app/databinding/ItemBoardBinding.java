/*
 * Binds the item_board layout, a LinearLayout root, to three typed text views: board_name, percent
 * and stock_name. The inflate overloads create the layout and pass its root to bind. bind looks
 * the three ids up in that order and builds the binding only when all are found. Otherwise it
 * throws a NullPointerException naming the first absent one.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;

public final class ItemBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView boardName;

  @NonNull
  public final RubikRegularTextView percent;

  @NonNull
  public final AppCompatTextView stockName;

  /**
   * Private and used only by bind, after every view has passed its null check.
   */
  private ItemBoardBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView boardName,
      @NonNull RubikRegularTextView percent, @NonNull AppCompatTextView stockName) {
    this.rootView = rootView;
    this.boardName = boardName;
    this.percent = percent;
    this.stockName = stockName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind sees the item root. A true attachToParent adds it through
    // addView and therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.board_name;
      AppCompatTextView boardName = ViewBindings.findChildViewById(rootView, id);
      if (boardName == null) {
        break missingId;
      }

      id = R.id.percent;
      // The lookup must find a RubikRegularTextView. A view of another type under this id makes
      // the assignment throw ClassCastException, not the missing-view exception.
      RubikRegularTextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.stock_name;
      AppCompatTextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemBoardBinding((LinearLayout) rootView, boardName, percent, stockName);
    }
    // id holds whichever of the three lookups failed first. For example, if percent and stock_name
    // are both absent, the message names percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
