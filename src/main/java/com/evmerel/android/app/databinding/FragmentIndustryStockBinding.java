/*
 * Binds the fragment_industry_stock layout, whose root is a LinearLayout, to typed fields for its
 * text labels, an empty-or-error view, a scroll container, a list and a pull-to-refresh container.
 * Both inflate overloads inflate the layout and hand the root to bind, which can also be called
 * directly on an existing view. bind checks the ids one after another and either returns a fully
 * populated instance or throws, naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.base.EmptyOrNetErrorView;

public final class FragmentIndustryStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final EmptyOrNetErrorView emptyLayout;

  /**
   * Bound to the view with id id_no_content_linear, an id that does not match the field name, and
   * typed as NestedScrollView, so a view of another type under that id would fail with a
   * ClassCastException in bind.
   */
  @NonNull
  public final NestedScrollView noContentScroll;

  @NonNull
  public final LinearLayout labelLayout;

  @NonNull
  public final TextView leftText;

  /**
   * Looked up by the id recyclerview and held as BaseRecyclerView.
   */
  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentIndustryStockBinding(@NonNull LinearLayout rootView, @NonNull TextView centerText,
      @NonNull EmptyOrNetErrorView emptyLayout, @NonNull NestedScrollView noContentScroll,
      @NonNull LinearLayout labelLayout, @NonNull TextView leftText,
      @NonNull BaseRecyclerView recyclerView, @NonNull TextView rightText,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.centerText = centerText;
    this.emptyLayout = emptyLayout;
    this.noContentScroll = noContentScroll;
    this.labelLayout = labelLayout;
    this.leftText = leftText;
    this.recyclerView = recyclerView;
    this.rightText = rightText;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndustryStockBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating without a parent: the result is detached, and its root gets no
    // layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndustryStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; attachment, if requested,
    // happens through the addView below.
    View root = inflater.inflate(R.layout.fragment_industry_stock, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndustryStockBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path after the block can name exactly
    // the view that was absent.
    int id;
    missingId: {
      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      EmptyOrNetErrorView emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      NestedScrollView noContentScroll = ViewBindings.findChildViewById(rootView, id);
      if (noContentScroll == null) {
        break missingId;
      }

      id = R.id.label_layout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast to LinearLayout throws a
      // ClassCastException if the passed view is of another type.
      return new FragmentIndustryStockBinding((LinearLayout) rootView, centerText, emptyLayout,
          noContentScroll, labelLayout, leftText, recyclerView, rightText, swipeRefresh);
    }
    // Example: if the first seven views exist but swipe_refresh does not, id is R.id.swipe_refresh
    // here and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
