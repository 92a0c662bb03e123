/*
 * Binds the view_transaction_data layout, whose RelativeLayout root holds ten required children.
 * Two of them are RecyclerViews, one of the FenshiRecyclerView type nested in
 * TransactionDataLayout. bind checks the children one at a time in a fixed order and builds the
 * binding only after all ten are found. inflate produces the root and hands it to bind, so both
 * entry points share the same checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.market.widget.TransactionDataLayout.FenshiRecyclerView;

/**
 * Fields are public and final and set once by the private constructor, so holders reach child
 * views through them without further lookups.
 */
public final class ViewTransactionDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers need a cast to use methods of whatever subclass the layout
   * declares under bottom_layout.
   */
  @NonNull
  public final View bottomLayout;

  @NonNull
  public final RecyclerView buySaleRecycler;

  @NonNull
  public final View buyView;

  @NonNull
  public final LinearLayout fenshiLabelLayout;

  @NonNull
  public final LinearLayout fenshiLayout;

  @NonNull
  public final FenshiRecyclerView fenshiRecycler;

  @NonNull
  public final TextView fenshiText;

  @NonNull
  public final View saleView;

  @NonNull
  public final LinearLayout transactionLayout;

  @NonNull
  public final ImageView triangle;

  private ViewTransactionDataBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLayout, @NonNull RecyclerView buySaleRecycler, @NonNull View buyView,
      @NonNull LinearLayout fenshiLabelLayout, @NonNull LinearLayout fenshiLayout,
      @NonNull FenshiRecyclerView fenshiRecycler, @NonNull TextView fenshiText,
      @NonNull View saleView, @NonNull LinearLayout transactionLayout,
      @NonNull ImageView triangle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buySaleRecycler = buySaleRecycler;
    this.buyView = buyView;
    this.fenshiLabelLayout = fenshiLabelLayout;
    this.fenshiLayout = fenshiLayout;
    this.fenshiRecycler = fenshiRecycler;
    this.fenshiText = fenshiText;
    this.saleView = saleView;
    this.transactionLayout = transactionLayout;
    this.triangle = triangle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransactionDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransactionDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply LayoutParams while inflate still
    // returns the layout root itself.
    View root = inflater.inflate(R.layout.view_transaction_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransactionDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup is followed by a null check, and the first null breaks out with id still set to
    // that view's ID. A missing triangle is found only after the nine lookups before it succeed,
    // while a missing bottom_layout stops the search at once.
    missingId: {
      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buy_sale_recycler;
      RecyclerView buySaleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (buySaleRecycler == null) {
        break missingId;
      }

      id = R.id.buy_view;
      View buyView = ViewBindings.findChildViewById(rootView, id);
      if (buyView == null) {
        break missingId;
      }

      id = R.id.fenshi_label_layout;
      LinearLayout fenshiLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (fenshiLabelLayout == null) {
        break missingId;
      }

      id = R.id.fenshi_layout;
      LinearLayout fenshiLayout = ViewBindings.findChildViewById(rootView, id);
      if (fenshiLayout == null) {
        break missingId;
      }

      id = R.id.fenshi_recycler;
      // findChildViewById is generic and returns the type the variable asks for. A view under
      // fenshi_recycler of another class therefore fails here with ClassCastException rather than
      // at the null check.
      FenshiRecyclerView fenshiRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fenshiRecycler == null) {
        break missingId;
      }

      id = R.id.fenshi_text;
      TextView fenshiText = ViewBindings.findChildViewById(rootView, id);
      if (fenshiText == null) {
        break missingId;
      }

      id = R.id.sale_view;
      View saleView = ViewBindings.findChildViewById(rootView, id);
      if (saleView == null) {
        break missingId;
      }

      id = R.id.transaction_layout;
      LinearLayout transactionLayout = ViewBindings.findChildViewById(rootView, id);
      if (transactionLayout == null) {
        break missingId;
      }

      id = R.id.triangle;
      ImageView triangle = ViewBindings.findChildViewById(rootView, id);
      if (triangle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. bottomLayout, buyView and saleView share the
      // type View, so swapping them would compile but bind the wrong views.
      return new ViewTransactionDataBinding((RelativeLayout) rootView, bottomLayout,
          buySaleRecycler, buyView, fenshiLabelLayout, fenshiLayout, fenshiRecycler, fenshiText,
          saleView, transactionLayout, triangle);
    }
    // The message carries the resource name rather than the raw integer, which is easier to match
    // against the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
