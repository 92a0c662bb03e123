/*
 * Binds the stock_item_staff layout, a LinearLayout root with a RatioImageView avatar, an
 * ExpandableTextView description and a TextView nameAndWork. The inflate overloads create the view
 * tree and hand its root to bind, which resolves the three children in that order and throws if
 * any is absent.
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

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class StockItemStaffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView avatar;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final TextView nameAndWork;

  private StockItemStaffBinding(@NonNull LinearLayout rootView, @NonNull RatioImageView avatar,
      @NonNull ExpandableTextView description, @NonNull TextView nameAndWork) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.description = description;
    this.nameAndWork = nameAndWork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockItemStaffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and never attaches, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockItemStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done by hand so bind gets the layout
    // root, and a non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.stock_item_staff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockItemStaffBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar;
      RatioImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.description;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.name_and_work;
      TextView nameAndWork = ViewBindings.findChildViewById(rootView, id);
      if (nameAndWork == null) {
        break missingId;
      }

      return new StockItemStaffBinding((LinearLayout) rootView, avatar, description, nameAndWork);
    }
    // Reached only through a break; id holds the first missing child, e.g. R.id.description when
    // avatar was found but description was not, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
