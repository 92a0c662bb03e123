/*
 * Binds layout_stock_gridview_with_title, a LinearLayout root holding one GridBoardLayout. Bind
 * finds that child by id and throws naming the id when it is absent. The inflate overloads create
 * the tree and delegate to bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.grid.GridBoardLayout;

/**
 * A view binding class for the layout {@code layout_stock_gridview_with_title.xml}.
 */
public final class LayoutStockGridviewWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the GridBoardLayout found under R.id.recyclerview; the field's type, not its name,
   * decides what bind expects there.
   */
  @NonNull
  public final GridBoardLayout recyclerview;

  private LayoutStockGridviewWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull GridBoardLayout recyclerview) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStockGridviewWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStockGridviewWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true the view is added to parent by hand, so
    // parent must be non-null then.
    View root = inflater.inflate(R.layout.layout_stock_gridview_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStockGridviewWithTitleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerview;
      // The result is cast to GridBoardLayout at this assignment, so a view of another class under
      // that id throws ClassCastException instead of being reported missing.
      GridBoardLayout recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new LayoutStockGridviewWithTitleBinding((LinearLayout) rootView, recyclerview);
    }
    // Only one lookup exists, so this path always reports recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
