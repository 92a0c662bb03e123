/*
 * Collects typed references to seven child views of a layout whose root is a ScrollView, so
 * callers avoid repeated id lookups. The static bind method finds each child by resource id, and
 * either builds an instance holding them all or throws, naming the first child it could not find.
 * getRoot returns the ScrollView for attaching the layout to a window or parent.
 */
package com.evmerel.android.app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.stock.market.widget.RubikRegularTextView;
import com.evmerel.android.app.stock.market.widget.StockGroupTitleBar;
import com.evmerel.android.app.stock.market.widget.grid.GridBoardLayout;

public final class StockDetailTopBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RubikRegularTextView text1;

  @NonNull
  public final RubikRegularTextView text2;

  @NonNull
  public final GridBoardLayout codeGridBoard;

  @NonNull
  public final RubikRegularTextView text3;

  @NonNull
  public final StockGroupTitleBar titleBar;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RecyclerView list;

  private StockDetailTopBinding(@NonNull ScrollView rootView, @NonNull RubikRegularTextView text1,
      @NonNull RubikRegularTextView text2, @NonNull GridBoardLayout codeGridBoard,
      @NonNull RubikRegularTextView text3, @NonNull StockGroupTitleBar titleBar,
      @NonNull RelativeLayout parent, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.codeGridBoard = codeGridBoard;
    this.text3 = text3;
    this.titleBar = titleBar;
    this.parent = parent;
    this.list = list;
  }

  @NonNull
  public static StockDetailTopBinding bind(@NonNull View rootView) {
    // Child views are looked up in order; the id of the first missing one is reported.
    int id;
    // A break leaves this labeled block and skips the return, so control reaches the error path
    // with id still set to the lookup that failed.
    missingId: {
      id = 2131362051;
      RubikRegularTextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = 2131362052;
      RubikRegularTextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      id = 2131362313;
      GridBoardLayout codeGridBoard = rootView.findViewById(id);
      if (codeGridBoard == null) {
        break missingId;
      }

      id = 2131362330;
      RubikRegularTextView text3 = rootView.findViewById(id);
      if (text3 == null) {
        break missingId;
      }

      id = 2131362348;
      StockGroupTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131362965;
      RelativeLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = 2131363031;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ScrollView; any other view type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new StockDetailTopBinding((ScrollView) rootView, text1, text2, codeGridBoard, text3,
          titleBar, parent, list);
    }
    // Converts the numeric id into its resource name, so the exception message names the missing
    // view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView that was passed to bind.
    return rootView;
  }
}
