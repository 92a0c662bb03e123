/*
 * Binds the item_organization_area layout, whose root view is itself the TextView. bind does no
 * child lookup: it casts the root and stores it twice, as rootView and as areaText.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class ItemOrganizationAreaBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView areaText;

  /**
   * Both arguments are the same TextView object when built by bind, so changes through areaText
   * and getRoot affect one view.
   */
  private ItemOrganizationAreaBinding(@NonNull TextView rootView, @NonNull TextView areaText) {
    this.rootView = rootView;
    this.areaText = areaText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrganizationAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrganizationAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_organization_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrganizationAreaBinding bind(@NonNull View rootView) {
    // An explicit null check, since this bind never calls a lookup that would otherwise fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findChildViewById step: the layout root is the text view, so a root of any other type
    // fails this cast with ClassCastException.
    TextView areaText = (TextView) rootView;

    return new ItemOrganizationAreaBinding((TextView) rootView, areaText);
  }
}
