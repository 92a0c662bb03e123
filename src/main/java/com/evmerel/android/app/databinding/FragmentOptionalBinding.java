/*
 * Holds typed references to the views of the fragment_optional layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the view tree and passes its root to
 * bind. bind can also be called directly on a tree that is already inflated. bind looks up all
 * twenty child ids in a fixed order and builds the binding through the private constructor only
 * when every one is found. After that, the root and each child stay in final fields and are never
 * reassigned. A missing child ends bind with a NullPointerException naming the first id that was
 * not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentOptionalBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its type is fixed by the cast at the end of bind, so the
   * layout's top-level element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child found under the id of the matching name in bind. All are
   * final and set once in the constructor, so callers need no null checks after a binding exists.
   */
  @NonNull
  public final TextView change;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  @NonNull
  public final View hotStockBottomLine;

  @NonNull
  public final CardView hotStockLayout;

  @NonNull
  public final BaseRecyclerView hotStockRecycler;

  @NonNull
  public final TextView hotStockTitle;

  @NonNull
  public final View hotStockTopLine;

  @NonNull
  public final TextView nameAndCode;

  @NonNull
  public final TextView newestPrice;

  @NonNull
  public final TextView noInterestedAndAdd;

  @NonNull
  public final TextView oneClickAdd;

  @NonNull
  public final BaseRecyclerView optionalStock;

  @NonNull
  public final CoordinatorLayout optionalStockLayout;

  @NonNull
  public final BaseRecyclerView optionalStockMini;

  @NonNull
  public final BaseRecyclerView optionalStockNews;

  @NonNull
  public final LinearLayout optionalStockNewsLayout;

  @NonNull
  public final ImageView optionalStockNewsTriangle;

  @NonNull
  public final SmartRefreshLayout optionalSwipe;

  @NonNull
  public final RelativeLayout recyclerViewHeader;

  @NonNull
  public final TextView upAndDownRange;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor itself only stores references and does no checking of its own.
   */
  private FragmentOptionalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView change,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull View hotStockBottomLine,
      @NonNull CardView hotStockLayout, @NonNull BaseRecyclerView hotStockRecycler,
      @NonNull TextView hotStockTitle, @NonNull View hotStockTopLine, @NonNull TextView nameAndCode,
      @NonNull TextView newestPrice, @NonNull TextView noInterestedAndAdd,
      @NonNull TextView oneClickAdd, @NonNull BaseRecyclerView optionalStock,
      @NonNull CoordinatorLayout optionalStockLayout, @NonNull BaseRecyclerView optionalStockMini,
      @NonNull BaseRecyclerView optionalStockNews, @NonNull LinearLayout optionalStockNewsLayout,
      @NonNull ImageView optionalStockNewsTriangle, @NonNull SmartRefreshLayout optionalSwipe,
      @NonNull RelativeLayout recyclerViewHeader, @NonNull TextView upAndDownRange) {
    this.rootView = rootView;
    this.change = change;
    this.emptyLayout = emptyLayout;
    this.hotStockBottomLine = hotStockBottomLine;
    this.hotStockLayout = hotStockLayout;
    this.hotStockRecycler = hotStockRecycler;
    this.hotStockTitle = hotStockTitle;
    this.hotStockTopLine = hotStockTopLine;
    this.nameAndCode = nameAndCode;
    this.newestPrice = newestPrice;
    this.noInterestedAndAdd = noInterestedAndAdd;
    this.oneClickAdd = oneClickAdd;
    this.optionalStock = optionalStock;
    this.optionalStockLayout = optionalStockLayout;
    this.optionalStockMini = optionalStockMini;
    this.optionalStockNews = optionalStockNews;
    this.optionalStockNewsLayout = optionalStockNewsLayout;
    this.optionalStockNewsTriangle = optionalStockNewsTriangle;
    this.optionalSwipe = optionalSwipe;
    this.recyclerViewHeader = recyclerViewHeader;
    this.upAndDownRange = upAndDownRange;
  }

  /**
   * Returns the same root instance that bind received, typed as ConstraintLayout through the
   * covariant return.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. The root therefore gets no layout params from a
   * parent, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is
    // passed only so the root's layout_ attributes become layout params that suit that parent.
    View root = inflater.inflate(R.layout.fragment_optional, parent, false);
    // Attaching happens by hand after inflation, so parent must be non-null whenever
    // attachToParent is true. A null parent here fails with a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so the lookups search only this layout's
    // own views even after the root was added to a larger tree.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree of this layout. The root must be a ConstraintLayout,
   * because it is cast once all children are found.
   */
  @NonNull
  public static FragmentOptionalBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    // When several ids are absent, only the earliest in this order is reported. For example, with
    // both change and up_and_down_range missing, the exception names change. id is assigned before
    // each lookup, so on a break it always holds the id that failed.
    missingId: {
      id = R.id.change;
      // findChildViewById searches the views under rootView. The result is converted to TextView
      // by an unchecked generic cast at this assignment. A view with this id but another class
      // therefore throws ClassCastException here instead of being reported as missing.
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.hot_stock_bottom_line;
      View hotStockBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (hotStockBottomLine == null) {
        break missingId;
      }

      id = R.id.hot_stock_layout;
      CardView hotStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (hotStockLayout == null) {
        break missingId;
      }

      id = R.id.hot_stock_recycler;
      BaseRecyclerView hotStockRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hotStockRecycler == null) {
        break missingId;
      }

      id = R.id.hot_stock_title;
      TextView hotStockTitle = ViewBindings.findChildViewById(rootView, id);
      if (hotStockTitle == null) {
        break missingId;
      }

      id = R.id.hot_stock_top_line;
      View hotStockTopLine = ViewBindings.findChildViewById(rootView, id);
      if (hotStockTopLine == null) {
        break missingId;
      }

      id = R.id.name_and_code;
      TextView nameAndCode = ViewBindings.findChildViewById(rootView, id);
      if (nameAndCode == null) {
        break missingId;
      }

      id = R.id.newest_price;
      TextView newestPrice = ViewBindings.findChildViewById(rootView, id);
      if (newestPrice == null) {
        break missingId;
      }

      id = R.id.no_interested_and_add;
      TextView noInterestedAndAdd = ViewBindings.findChildViewById(rootView, id);
      if (noInterestedAndAdd == null) {
        break missingId;
      }

      id = R.id.one_click_add;
      TextView oneClickAdd = ViewBindings.findChildViewById(rootView, id);
      if (oneClickAdd == null) {
        break missingId;
      }

      id = R.id.optional_stock;
      BaseRecyclerView optionalStock = ViewBindings.findChildViewById(rootView, id);
      if (optionalStock == null) {
        break missingId;
      }

      id = R.id.optional_stock_layout;
      CoordinatorLayout optionalStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockLayout == null) {
        break missingId;
      }

      id = R.id.optional_stock_mini;
      BaseRecyclerView optionalStockMini = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockMini == null) {
        break missingId;
      }

      id = R.id.optional_stock_news;
      BaseRecyclerView optionalStockNews = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockNews == null) {
        break missingId;
      }

      id = R.id.optional_stock_news_layout;
      LinearLayout optionalStockNewsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockNewsLayout == null) {
        break missingId;
      }

      id = R.id.optional_stock_news_triangle;
      ImageView optionalStockNewsTriangle = ViewBindings.findChildViewById(rootView, id);
      if (optionalStockNewsTriangle == null) {
        break missingId;
      }

      id = R.id.optional_swipe;
      SmartRefreshLayout optionalSwipe = ViewBindings.findChildViewById(rootView, id);
      if (optionalSwipe == null) {
        break missingId;
      }

      id = R.id.recycler_view_header;
      RelativeLayout recyclerViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHeader == null) {
        break missingId;
      }

      id = R.id.up_and_down_range;
      TextView upAndDownRange = ViewBindings.findChildViewById(rootView, id);
      if (upAndDownRange == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root is cast last, so a root of the
      // wrong type throws ClassCastException even when every child was present.
      return new FragmentOptionalBinding((ConstraintLayout) rootView, change, emptyLayout,
          hotStockBottomLine, hotStockLayout, hotStockRecycler, hotStockTitle, hotStockTopLine,
          nameAndCode, newestPrice, noInterestedAndAdd, oneClickAdd, optionalStock,
          optionalStockLayout, optionalStockMini, optionalStockNews, optionalStockNewsLayout,
          optionalStockNewsTriangle, optionalSwipe, recyclerViewHeader, upAndDownRange);
    }
    // Reached only by breaking out of the labelled block. getResourceName turns the numeric id
    // back into its package:type/entry form, for example one ending in id/change when change was
    // the failing lookup. An id the resources do not know makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing found by the earlier lookups is kept; the caller gets only this exception with the
    // resource name in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
