/*
 * Binds the view_dr_guo_home_group layout, a LinearLayout root with a single required TextView,
 * groupName. inflate creates the tree and passes it to bind, which checks for that one child
 * before building the binding.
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

public final class ViewDrGuoHomeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from R.id.group_name under the root; if it is absent, bind throws and no binding is
   * returned.
   */
  @NonNull
  public final TextView groupName;

  private ViewDrGuoHomeGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDrGuoHomeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDrGuoHomeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams; attachment is done by hand so the inflated root,
    // not the parent, is returned.
    View root = inflater.inflate(R.layout.view_dr_guo_home_group, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDrGuoHomeGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after group_name is found, so a wrong root type
      // fails here with ClassCastException.
      return new ViewDrGuoHomeGroupBinding((LinearLayout) rootView, groupName);
    }
    // Only one lookup exists, so id here is always R.id.group_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
