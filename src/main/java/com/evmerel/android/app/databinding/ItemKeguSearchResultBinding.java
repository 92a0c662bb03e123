/*
 * Holds typed references to the views of the item_kegu_search_result layout under a LinearLayout
 * root. These are a group name text, a stock list in a BaseRecyclerView, and a more row made of a
 * LinearLayout with its icon and text. inflate builds the tree and calls bind, which finds the
 * five children in order and wraps them with the root that getRoot returns.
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
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ItemKeguSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView stockMoreIcon;

  /**
   * This is a child LinearLayout, distinct from the root even though both have that type.
   * stockMoreIcon and stockMoreText are found by searching from the root, so they need not sit
   * inside this layout for bind to succeed.
   */
  @NonNull
  public final LinearLayout stockMoreLayout;

  @NonNull
  public final TextView stockMoreText;

  @NonNull
  public final BaseRecyclerView stockRecycler;

  private ItemKeguSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView groupName,
      @NonNull ImageView stockMoreIcon, @NonNull LinearLayout stockMoreLayout,
      @NonNull TextView stockMoreText, @NonNull BaseRecyclerView stockRecycler) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.stockMoreIcon = stockMoreIcon;
    this.stockMoreLayout = stockMoreLayout;
    this.stockMoreText = stockMoreText;
    this.stockRecycler = stockRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeguSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied on inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeguSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kegu_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeguSearchResultBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    // Children are checked in the order group_name, stock_more_icon, stock_more_layout,
    // stock_more_text, stock_recycler. The first one absent is the id that getResourceName turns
    // into the exception message.
    missingId: {
      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.stock_more_icon;
      ImageView stockMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (stockMoreIcon == null) {
        break missingId;
      }

      id = R.id.stock_more_layout;
      LinearLayout stockMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockMoreLayout == null) {
        break missingId;
      }

      id = R.id.stock_more_text;
      TextView stockMoreText = ViewBindings.findChildViewById(rootView, id);
      if (stockMoreText == null) {
        break missingId;
      }

      id = R.id.stock_recycler;
      BaseRecyclerView stockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (stockRecycler == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException, not with the missing-view error.
      return new ItemKeguSearchResultBinding((LinearLayout) rootView, groupName, stockMoreIcon,
          stockMoreLayout, stockMoreText, stockRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
