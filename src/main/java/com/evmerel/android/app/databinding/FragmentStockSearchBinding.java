/*
 * Binds the stock search layout, whose root is a HideSoftConstraintLayout, to typed fields: a
 * cancel label, a search edit field, a no-content panel with image and text, a result list, and a
 * nested binding for an included initial layout. Inflation always ends in bind, which resolves the
 * seven ids in source order and stops at the first one not found with a NullPointerException
 * naming its resource. Views of the included layout are reached through searchStockInitLayout's
 * own fields.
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
import com.evmerel.android.app.stock.market.widget.HideSoftConstraintLayout;
import com.evmerel.android.app.widget.ClearEditText;

public final class FragmentStockSearchBinding implements ViewBinding {
  @NonNull
  private final HideSoftConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView noContentImg;

  @NonNull
  public final LinearLayout noContentLinear;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final ClearEditText searchEdit;

  /**
   * Holds a binding built over the view found under search_stock_init_layout, not that view
   * itself.
   */
  @NonNull
  public final LayoutSearchStockNoResultBinding searchStockInitLayout;

  @NonNull
  public final BaseRecyclerView searchStockResult;

  /**
   * Only bind calls this, once every lookup has succeeded, so none of these fields is ever null.
   */
  private FragmentStockSearchBinding(@NonNull HideSoftConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull ImageView noContentImg,
      @NonNull LinearLayout noContentLinear, @NonNull TextView noContentText,
      @NonNull ClearEditText searchEdit,
      @NonNull LayoutSearchStockNoResultBinding searchStockInitLayout,
      @NonNull BaseRecyclerView searchStockResult) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.noContentImg = noContentImg;
    this.noContentLinear = noContentLinear;
    this.noContentText = noContentText;
    this.searchEdit = searchEdit;
    this.searchStockInitLayout = searchStockInitLayout;
    this.searchStockResult = searchStockResult;
  }

  @Override
  @NonNull
  public HideSoftConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStockSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStockSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params suited to that container, while
    // false defers attaching to the next line; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_stock_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStockSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that was not
    // found; if search_edit is absent, the message carries the resource name of R.id.search_edit.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.id_no_content_img;
      ImageView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      LinearLayout noContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (noContentLinear == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.search_edit;
      ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_stock_init_layout;
      // The included layout is looked up as a plain View so its absence is reported here, under
      // its own id, like the other views.
      View searchStockInitLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchStockInitLayout == null) {
        break missingId;
      }
      // This nested bind runs before search_stock_result is checked, so it happens even when that
      // later lookup fails.
      LayoutSearchStockNoResultBinding binding_searchStockInitLayout = LayoutSearchStockNoResultBinding.bind(searchStockInitLayout);

      id = R.id.search_stock_result;
      BaseRecyclerView searchStockResult = ViewBindings.findChildViewById(rootView, id);
      if (searchStockResult == null) {
        break missingId;
      }

      // The cast requires the layout root to be a HideSoftConstraintLayout; another root type
      // throws ClassCastException.
      return new FragmentStockSearchBinding((HideSoftConstraintLayout) rootView, cancel,
          noContentImg, noContentLinear, noContentText, searchEdit, binding_searchStockInitLayout,
          searchStockResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
