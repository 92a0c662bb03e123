/*
 * Binds the two required children of the item_market_hot_board layout, a title TextView and a
 * RecyclerView, to fields under a LinearLayout root. inflate builds the tree and hands it to bind,
 * which looks up both children in order and throws a NullPointerException naming the first one
 * absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemMarketHotBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final RecyclerView hotBoardRecyclerView;

  private ItemMarketHotBoardBinding(@NonNull LinearLayout rootView, @NonNull TextView groupTitle,
      @NonNull RecyclerView hotBoardRecyclerView) {
    this.rootView = rootView;
    this.groupTitle = groupTitle;
    this.hotBoardRecyclerView = hotBoardRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketHotBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketHotBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachToRoot stays false so the returned
    // view is the item root that bind expects. The item is attached below when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_market_hot_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketHotBoardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.hot_board_recycler_view;
      RecyclerView hotBoardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hotBoardRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after both lookups pass, so a root of another type throws
      // ClassCastException at this point.
      return new ItemMarketHotBoardBinding((LinearLayout) rootView, groupTitle,
          hotBoardRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
