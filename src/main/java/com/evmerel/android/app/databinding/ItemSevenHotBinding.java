/*
 * Binds the item_seven_hot layout, whose root is a RelativeLayout holding three text labels and a
 * sort icon, and exposes those views and the root as final fields. inflate creates the tree and
 * passes it to bind. bind resolves four children by id in a fixed order and throws a
 * NullPointerException naming the first one it does not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemSevenHotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root itself into this field, so container
   * and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView moneyNum;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final TextView sortNum;

  private ItemSevenHotBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView moneyNum, @NonNull TextView itemName,
      @NonNull ImageView sortIcon, @NonNull TextView sortNum) {
    this.rootView = rootView;
    this.container = container;
    this.moneyNum = moneyNum;
    this.itemName = itemName;
    this.sortIcon = sortIcon;
    this.sortNum = sortNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSevenHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSevenHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the binding wraps the item root. When attaching
    // is requested, it is done by the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_seven_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSevenHotBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a RelativeLayout therefore fails
      // with ClassCastException before a missing child could be reported.
      RelativeLayout container = (RelativeLayout) rootView;

      // Lookups run money number, name, sort icon, sort number. For example, with id_name absent
      // the message names id_name, even if id_sort_num is also absent.
      id = R.id.id_money_num;
      TextView moneyNum = ViewBindings.findChildViewById(rootView, id);
      if (moneyNum == null) {
        break missingId;
      }

      id = R.id.id_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.id_sort_icon;
      ImageView sortIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortIcon == null) {
        break missingId;
      }

      id = R.id.id_sort_num;
      TextView sortNum = ViewBindings.findChildViewById(rootView, id);
      if (sortNum == null) {
        break missingId;
      }

      return new ItemSevenHotBinding((RelativeLayout) rootView, container, moneyNum, itemName,
          sortIcon, sortNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
