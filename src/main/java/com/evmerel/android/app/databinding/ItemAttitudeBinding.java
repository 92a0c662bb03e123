/*
 * Gives typed access to the item_attitude layout: a LinearLayout root with an
 * AttitudeViewWithPlayer and two TextViews, groupTitle and noContent. The inflate overloads create
 * the tree and defer to bind. bind resolves all three children by id before constructing the
 * immutable binding, so a returned instance never holds a null field.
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
import com.evmerel.android.app.square.widget.AttitudeViewWithPlayer;

public final class ItemAttitudeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttitudeViewWithPlayer attitudeView;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView noContent;

  private ItemAttitudeBinding(@NonNull LinearLayout rootView,
      @NonNull AttitudeViewWithPlayer attitudeView, @NonNull TextView groupTitle,
      @NonNull TextView noContent) {
    this.rootView = rootView;
    this.attitudeView = attitudeView;
    this.groupTitle = groupTitle;
    this.noContent = noContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttitudeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout params unresolved, which matters if the item is later
    // added to a list or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false with a real parent keeps the returned root equal to the inflated item rather
    // than the parent. Attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_attitude, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttitudeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if several children are missing only the first,
      // attitude_view, is named in the exception.
      id = R.id.attitude_view;
      AttitudeViewWithPlayer attitudeView = ViewBindings.findChildViewById(rootView, id);
      if (attitudeView == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.no_content;
      TextView noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every child lookup
      // has already succeeded.
      return new ItemAttitudeBinding((LinearLayout) rootView, attitudeView, groupTitle, noContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
