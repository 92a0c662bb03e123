/*
 * Wraps the view tree inflated from R.layout.view_home_stock_expand, rooted at a FrameLayout, so
 * callers reach its fourteen named children through final fields instead of repeated lookups.
 * Callers either inflate the layout with one of the two inflate methods or pass an existing tree
 * to bind. Both paths end in bind, which looks up every child by ID in a fixed order and calls the
 * private constructor only after all of them are found. As a result, each field of a returned
 * binding refers to a real view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShadowTopHalfRoundLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ViewHomeStockExpandBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot. bind casts the passed root to FrameLayout only
   * after all fourteen lookups succeed, so a root of another class fails there with
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final FrameLayout foldArrowLayout;

  @NonNull
  public final ShadowTopHalfRoundLinearLayout foldLayout;

  @NonNull
  public final RecyclerView foldStockInfo;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView newestPrice;

  @NonNull
  public final FrameLayout priceLayout;

  @NonNull
  public final TextView rate;

  @NonNull
  public final FrameLayout rateLayout;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final FrameLayout unfoldArrowLayout;

  @NonNull
  public final ConstraintLayout unfoldLayout;

  @NonNull
  public final RecyclerView unfoldStockInfo;

  @NonNull
  public final LinearLayout unfoldTitle;

  /**
   * Private so that instances come only from bind, which passes views it has already checked for
   * null.
   */
  private ViewHomeStockExpandBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull FrameLayout foldArrowLayout, @NonNull ShadowTopHalfRoundLinearLayout foldLayout,
      @NonNull RecyclerView foldStockInfo, @NonNull Guideline guideline,
      @NonNull TextView newestPrice, @NonNull FrameLayout priceLayout, @NonNull TextView rate,
      @NonNull FrameLayout rateLayout, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull FrameLayout unfoldArrowLayout, @NonNull ConstraintLayout unfoldLayout,
      @NonNull RecyclerView unfoldStockInfo, @NonNull LinearLayout unfoldTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.foldArrowLayout = foldArrowLayout;
    this.foldLayout = foldLayout;
    this.foldStockInfo = foldStockInfo;
    this.guideline = guideline;
    this.newestPrice = newestPrice;
    this.priceLayout = priceLayout;
    this.rate = rate;
    this.rateLayout = rateLayout;
    this.swipeRefresh = swipeRefresh;
    this.unfoldArrowLayout = unfoldArrowLayout;
    this.unfoldLayout = unfoldLayout;
    this.unfoldStockInfo = unfoldStockInfo;
    this.unfoldTitle = unfoldTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeStockExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeStockExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching stays false here and is done separately
    // below. This keeps the returned root the layout's own FrameLayout whether or not it is
    // attached.
    View root = inflater.inflate(R.layout.view_home_stock_expand, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeStockExpandBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // id is assigned before each lookup, so when a break leaves the labelled block it still holds
    // the ID that failed. Moving a lookup ahead of its assignment would report the wrong name.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.fold_arrow_layout;
      FrameLayout foldArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldArrowLayout == null) {
        break missingId;
      }

      id = R.id.fold_layout;
      ShadowTopHalfRoundLinearLayout foldLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldLayout == null) {
        break missingId;
      }

      id = R.id.fold_stock_info;
      RecyclerView foldStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (foldStockInfo == null) {
        break missingId;
      }

      // Example: if the first four children exist but guideline does not, this lookup returns null
      // with id equal to R.id.guideline. The message then names guideline even if later children
      // are also absent.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.newest_price;
      TextView newestPrice = ViewBindings.findChildViewById(rootView, id);
      if (newestPrice == null) {
        break missingId;
      }

      id = R.id.price_layout;
      FrameLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      FrameLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.unfold_arrow_layout;
      FrameLayout unfoldArrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (unfoldArrowLayout == null) {
        break missingId;
      }

      id = R.id.unfold_layout;
      ConstraintLayout unfoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (unfoldLayout == null) {
        break missingId;
      }

      id = R.id.unfold_stock_info;
      RecyclerView unfoldStockInfo = ViewBindings.findChildViewById(rootView, id);
      if (unfoldStockInfo == null) {
        break missingId;
      }

      id = R.id.unfold_title;
      LinearLayout unfoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (unfoldTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so a missing child is always reported
      // before a wrong root type.
      return new ViewHomeStockExpandBinding((FrameLayout) rootView, bottomLine, foldArrowLayout,
          foldLayout, foldStockInfo, guideline, newestPrice, priceLayout, rate, rateLayout,
          swipeRefresh, unfoldArrowLayout, unfoldLayout, unfoldStockInfo, unfoldTitle);
    }
    // getResourceName gives a name of the form package:id/entry, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
