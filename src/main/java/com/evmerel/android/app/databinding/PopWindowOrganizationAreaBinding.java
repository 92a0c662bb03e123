/*
 * Holds typed references to the views of the pop_window_organization_area layout: a RelativeLayout
 * root with three TextViews and two BaseRecyclerView lists. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind, and both routes
 * end in bind, which resolves every child by ID before the private constructor runs. A binding
 * exists only when all five children were found, so its public fields are set once and are never
 * null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class PopWindowOrganizationAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final BaseRecyclerView city;

  @NonNull
  public final TextView finish;

  @NonNull
  public final TextView label;

  @NonNull
  public final BaseRecyclerView province;

  private PopWindowOrganizationAreaBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull BaseRecyclerView city, @NonNull TextView finish, @NonNull TextView label,
      @NonNull BaseRecyclerView province) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.city = city;
    this.finish = finish;
    this.label = label;
    this.province = province;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowOrganizationAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowOrganizationAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout parameters from
    // the parent without adding the view; the view is added below only on request, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pop_window_organization_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowOrganizationAreaBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the ID of the first one that is missing.
    int id;
    // Each step stores the ID before its lookup, so a break leaves id at the view that failed;
    // with cancel present but city missing, id is R.id.city and the message names that resource.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.city;
      BaseRecyclerView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.province;
      BaseRecyclerView province = ViewBindings.findChildViewById(rootView, id);
      if (province == null) {
        break missingId;
      }

      return new PopWindowOrganizationAreaBinding((RelativeLayout) rootView, cancel, city, finish,
          label, province);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
