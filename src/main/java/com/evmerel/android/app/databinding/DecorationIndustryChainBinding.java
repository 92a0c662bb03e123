/*
 * Binds a group header layout that holds an expand label and a group-name label, and exposes its
 * top RelativeLayout both as the root and as containerLayout. inflate produces the tree, and bind
 * resolves the two labels by id before it casts the root.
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

public final class DecorationIndustryChainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView expand;

  @NonNull
  public final TextView groupName;

  /**
   * The same object as rootView, published under its layout id.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  private DecorationIndustryChainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView expand, @NonNull TextView groupName,
      @NonNull RelativeLayout containerLayout) {
    this.rootView = rootView;
    this.expand = expand;
    this.groupName = groupName;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root stays detached and has no container layout params.
   */
  @NonNull
  public static DecorationIndustryChainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since attaching is done by addView after
   * inflation.
   */
  @NonNull
  public static DecorationIndustryChainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.decoration_industry_chain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecorationIndustryChainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.expand;
      TextView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The root carries this id, so it is cast instead of looked up. A root of another type
      // throws ClassCastException here, after both labels are found.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      return new DecorationIndustryChainBinding((RelativeLayout) rootView, expand, groupName,
          containerLayout);
    }
    // For example, if expand is found but group_name is not, id holds group_name and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
