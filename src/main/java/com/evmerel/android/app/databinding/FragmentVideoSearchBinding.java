/*
 * Wraps the views of the fragment_video_search layout in typed, non-null fields, so callers reach
 * each child without their own lookups. Both inflate overloads create the layout and hand its root
 * to bind, and bind can also be called on a view already inflated from that layout. bind finds all
 * eleven required children in a fixed order and only then calls the private constructor, so an
 * instance exists only when every child was found. If a child is absent, binding ends with a
 * NullPointerException whose message names that child's resource id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.HideSoftConstraintLayout;
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.TagLayout;

public final class FragmentVideoSearchBinding implements ViewBinding {
  @NonNull
  private final HideSoftConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView deleteSearchHistory;

  @NonNull
  public final LinearLayout historySearchLabelLayout;

  @NonNull
  public final TagLayout historySearchLayout;

  @NonNull
  public final ImageView idNoContentImg;

  @NonNull
  public final LinearLayout idNoContentLinear;

  @NonNull
  public final TextView idNoContentText;

  @NonNull
  public final LinearLayout initLayout;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final BaseRecyclerView searchResult;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private FragmentVideoSearchBinding(@NonNull HideSoftConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull ImageView deleteSearchHistory,
      @NonNull LinearLayout historySearchLabelLayout, @NonNull TagLayout historySearchLayout,
      @NonNull ImageView idNoContentImg, @NonNull LinearLayout idNoContentLinear,
      @NonNull TextView idNoContentText, @NonNull LinearLayout initLayout,
      @NonNull ClearEditText searchEdit, @NonNull BaseRecyclerView searchResult,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.deleteSearchHistory = deleteSearchHistory;
    this.historySearchLabelLayout = historySearchLabelLayout;
    this.historySearchLayout = historySearchLayout;
    this.idNoContentImg = idNoContentImg;
    this.idNoContentLinear = idNoContentLinear;
    this.idNoContentText = idNoContentText;
    this.initLayout = initLayout;
    this.searchEdit = searchEdit;
    this.searchResult = searchResult;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public HideSoftConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere;
    // the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving attachment to the addView step below, so bind always receives the
    // layout root itself.
    View root = inflater.inflate(R.layout.fragment_video_search, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.cancel;
      // findChildViewById looks among rootView's descendants; its result is assigned to the
      // declared widget type, so a view with this id but another class fails with a
      // ClassCastException here rather than with the missing-view message.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete_search_history;
      ImageView deleteSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearchHistory == null) {
        break missingId;
      }

      id = R.id.history_search_label_layout;
      LinearLayout historySearchLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySearchLabelLayout == null) {
        break missingId;
      }

      id = R.id.history_search_layout;
      TagLayout historySearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (historySearchLayout == null) {
        break missingId;
      }

      id = R.id.id_no_content_img;
      ImageView idNoContentImg = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentImg == null) {
        break missingId;
      }

      id = R.id.id_no_content_linear;
      LinearLayout idNoContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentLinear == null) {
        break missingId;
      }

      id = R.id.id_no_content_text;
      TextView idNoContentText = ViewBindings.findChildViewById(rootView, id);
      if (idNoContentText == null) {
        break missingId;
      }

      id = R.id.init_layout;
      LinearLayout initLayout = ViewBindings.findChildViewById(rootView, id);
      if (initLayout == null) {
        break missingId;
      }

      // Example: if cancel through init_layout are all found but this view is absent, id equals
      // R.id.search_edit at the break, and the message names search_edit even though the seven
      // earlier lookups succeeded.
      id = R.id.search_edit;
      ClearEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_result;
      BaseRecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires rootView to be a HideSoftConstraintLayout; any other root type throws a
      // ClassCastException, and only after all eleven children were found.
      return new FragmentVideoSearchBinding((HideSoftConstraintLayout) rootView, cancel,
          deleteSearchHistory, historySearchLabelLayout, historySearchLayout, idNoContentImg,
          idNoContentLinear, idNoContentText, initLayout, searchEdit, searchResult, swipeRefresh);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
