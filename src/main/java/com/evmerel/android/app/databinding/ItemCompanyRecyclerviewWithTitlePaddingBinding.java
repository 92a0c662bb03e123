/*
 * Builds the view holder for the item_company_recyclerview_with_title_padding layout. Both inflate
 * overloads end in bind, which finds the recyclerview and title children and keeps them alongside
 * the LinearLayout root. bind also accepts a view inflated elsewhere, and throws a
 * NullPointerException naming the first required child it cannot find.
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

public final class ItemCompanyRecyclerviewWithTitlePaddingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseRecyclerView recyclerview;

  @NonNull
  public final TextView title;

  private ItemCompanyRecyclerviewWithTitlePaddingBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView recyclerview, @NonNull TextView title) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyRecyclerviewWithTitlePaddingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and false, so the returned root stays detached and
    // gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyRecyclerviewWithTitlePaddingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with false lets the parent supply layout params. Because the
    // view is added separately, a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_company_recyclerview_with_title_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyRecyclerviewWithTitlePaddingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerview;
      BaseRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed. A root of any other type
      // throws ClassCastException here.
      return new ItemCompanyRecyclerviewWithTitlePaddingBinding((LinearLayout) rootView, recyclerview,
          title);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // it holds R.id.title when recyclerview was found but title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
