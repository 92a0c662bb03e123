/*
 * Inflates or wraps a row layout that holds a group title row, a count label, a plate name label
 * and a RecyclerView, and exposes each child as a non-null field. Both inflate overloads lead into
 * bind, which looks up the four children by id in a fixed order. bind either builds the binding
 * through the private constructor or throws, naming the first id it could not find. getRoot
 * returns the LinearLayout under which the children were found.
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

public final class ViewSingleContinuousLimitUpStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupTitleLayout;

  @NonNull
  public final TextView limitUpCount;

  @NonNull
  public final TextView plateName;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewSingleContinuousLimitUpStockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupTitleLayout, @NonNull TextView limitUpCount,
      @NonNull TextView plateName, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.groupTitleLayout = groupTitleLayout;
    this.limitUpCount = limitUpCount;
    this.plateName = plateName;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSingleContinuousLimitUpStockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSingleContinuousLimitUpStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent false lets the inflater size the root from the parent's layout params
    // while leaving attachment to the next line, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_single_continuous_limit_up_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSingleContinuousLimitUpStockBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then named in the exception.
    int id;
    missingId: {
      id = R.id.group_title_layout;
      LinearLayout groupTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleLayout == null) {
        break missingId;
      }

      id = R.id.limit_up_count;
      TextView limitUpCount = ViewBindings.findChildViewById(rootView, id);
      if (limitUpCount == null) {
        break missingId;
      }

      id = R.id.plate_name;
      TextView plateName = ViewBindings.findChildViewById(rootView, id);
      if (plateName == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException, but only after all four children are found.
      return new ViewSingleContinuousLimitUpStockBinding((LinearLayout) rootView, groupTitleLayout,
          limitUpCount, plateName, recyclerView);
    }
    // id still holds the lookup that failed, because later ids are never assigned; for example, a
    // missing plate_name yields its resource name while recycler_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
