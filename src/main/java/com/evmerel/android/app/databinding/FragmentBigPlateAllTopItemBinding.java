/*
 * Maps one item view onto typed fields: a FrameLayout holding text views for type, price,
 * increment, percent and money type, plus the LinearLayout around the price. inflate creates a
 * standalone item. FragmentBigPlateAllTopBinding instead calls bind on item views already inside
 * its own tree. bind checks six children in order and throws, naming the first one that is
 * missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentBigPlateAllTopItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind sets this to the root, so container and getRoot return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView increment;

  @NonNull
  public final TextView moneyType;

  @NonNull
  public final TextView percent;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView type;

  private FragmentBigPlateAllTopItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView increment, @NonNull TextView moneyType,
      @NonNull TextView percent, @NonNull TextView price, @NonNull LinearLayout priceLayout,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.container = container;
    this.increment = increment;
    this.moneyType = moneyType;
    this.percent = percent;
    this.price = price;
    this.priceLayout = priceLayout;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigPlateAllTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigPlateAllTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent's layout parameters apply; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_big_plate_all_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigPlateAllTopItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException while id is still unset. This compiles because the throw below is
      // reached only through a break, and every break comes after an id assignment.
      FrameLayout container = (FrameLayout) rootView;

      // Lookups search only this root's subtree, so each of the three items in the parent layout
      // resolves these ids to its own views.
      id = R.id.increment;
      TextView increment = ViewBindings.findChildViewById(rootView, id);
      if (increment == null) {
        break missingId;
      }

      id = R.id.money_type;
      TextView moneyType = ViewBindings.findChildViewById(rootView, id);
      if (moneyType == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new FragmentBigPlateAllTopItemBinding((FrameLayout) rootView, container, increment,
          moneyType, percent, price, priceLayout, type);
    }
    // Names the failed child by its resource name. When called from FragmentBigPlateAllTopBinding,
    // this inner id, not the item's layout id, is what reaches the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
