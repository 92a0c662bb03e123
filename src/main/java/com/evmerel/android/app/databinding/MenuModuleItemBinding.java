/*
 * Binds the menu_module_item layout, a LinearLayout root holding an ImageView with id menu_icon
 * and a TextView with id menu_title. inflate builds the tree and passes it to bind, which finds
 * both views by id among the root's children. bind returns a binding only when both are present;
 * otherwise it throws a NullPointerException carrying the resource name of the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class MenuModuleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  private MenuModuleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView menuIcon,
      @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params for the root. The root is added to
    // parent just when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_module_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuModuleItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id.
    int id;
    // menu_icon is checked before menu_title, so when both are missing the message names
    // menu_icon.
    missingId: {
      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_title;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout.
      return new MenuModuleItemBinding((LinearLayout) rootView, menuIcon, menuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
