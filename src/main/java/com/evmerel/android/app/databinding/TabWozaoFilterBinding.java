/*
 * Gives typed access to two linear layouts and two spinners in the tab_wozao_filter layout, whose
 * root is a LinearLayout. inflate builds the tree and passes it to bind. bind looks up each child
 * by id and then calls the private constructor, so a returned binding always holds non-null views.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class TabWozaoFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout productFilter;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinnerSort;

  private TabWozaoFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productFilter, @NonNull LinearLayout sort, @NonNull Spinner spinner,
      @NonNull Spinner spinnerSort) {
    this.rootView = rootView;
    this.productFilter = productFilter;
    this.sort = sort;
    this.spinner = spinner;
    this.spinnerSort = spinnerSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabWozaoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and false, the view is neither given parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabWozaoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which is what bind
    // expects; attaching is done as a separate step below.
    View root = inflater.inflate(R.layout.tab_wozao_filter, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabWozaoFilterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its id.
    int id;
    // Children are checked in the order product_filter, sort, spinner, spinner_sort. If sort is
    // missing, the break leaves id equal to R.id.sort and the spinners are never looked up.
    missingId: {
      id = R.id.product_filter;
      LinearLayout productFilter = ViewBindings.findChildViewById(rootView, id);
      if (productFilter == null) {
        break missingId;
      }

      id = R.id.sort;
      LinearLayout sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_sort;
      Spinner spinnerSort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSort == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TabWozaoFilterBinding((LinearLayout) rootView, productFilter, sort, spinner,
          spinnerSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
