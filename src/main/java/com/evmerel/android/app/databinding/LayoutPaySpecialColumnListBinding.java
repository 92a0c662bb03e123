/*
 * Binds layout_pay_special_column_list, whose root is a LinearLayout, to final fields. The root is
 * exposed twice, as getRoot() and as listLayout. Three children are looked up by id. inflate
 * creates the view and delegates to bind, which returns a full binding or throws a
 * NullPointerException that names the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class LayoutPaySpecialColumnListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot() returns, so changing one changes the other.
   */
  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final BaseRecyclerView payColumnList;

  @NonNull
  public final TextView payColumnListNumber;

  @NonNull
  public final TextView payColumnListTitle;

  private LayoutPaySpecialColumnListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout listLayout, @NonNull BaseRecyclerView payColumnList,
      @NonNull TextView payColumnListNumber, @NonNull TextView payColumnListTitle) {
    this.rootView = rootView;
    this.listLayout = listLayout;
    this.payColumnList = payColumnList;
    this.payColumnListNumber = payColumnListNumber;
    this.payColumnListTitle = payColumnListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaySpecialColumnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static LayoutPaySpecialColumnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pay_special_column_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast on the first line runs before any lookup. A root that is not a LinearLayout therefore
   * fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static LayoutPaySpecialColumnListBinding bind(@NonNull View rootView) {
    // The root view itself is also exposed as listLayout.
    LinearLayout listLayout = (LinearLayout) rootView;

    int id;
    // Lookups run in the order list, number, title. The first null leaves id on that entry for the
    // message below.
    missingId: {
      // The ids carry the full pay_special_column_list prefix, while the fields use shorter
      // payColumnList names.
      id = R.id.pay_special_column_list;
      BaseRecyclerView payColumnList = ViewBindings.findChildViewById(rootView, id);
      if (payColumnList == null) {
        break missingId;
      }

      id = R.id.pay_special_column_list_number;
      TextView payColumnListNumber = ViewBindings.findChildViewById(rootView, id);
      if (payColumnListNumber == null) {
        break missingId;
      }

      id = R.id.pay_special_column_list_title;
      TextView payColumnListTitle = ViewBindings.findChildViewById(rootView, id);
      if (payColumnListTitle == null) {
        break missingId;
      }

      // rootView and listLayout are passed as the same reference, cast once for each parameter.
      return new LayoutPaySpecialColumnListBinding((LinearLayout) rootView, listLayout,
          payColumnList, payColumnListNumber, payColumnListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
