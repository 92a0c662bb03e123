/*
 * Maps fragment_big_plate_all_top, a ConstraintLayout with three repeated item views and a
 * MagicIndicator, onto typed fields. bind finds each item container by id and wraps it with
 * FragmentBigPlateAllTopItemBinding. Each item's lookups search only that container, so the three
 * item bindings hold separate views even though their child ids match.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentBigPlateAllTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * item1, item2 and item3 wrap the views with ids layout1, layout2 and layout3, in that order.
   */
  @NonNull
  public final FragmentBigPlateAllTopItemBinding item1;

  @NonNull
  public final FragmentBigPlateAllTopItemBinding item2;

  @NonNull
  public final FragmentBigPlateAllTopItemBinding item3;

  @NonNull
  public final MagicIndicator magicIndicator;

  private FragmentBigPlateAllTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentBigPlateAllTopItemBinding item1,
      @NonNull FragmentBigPlateAllTopItemBinding item2,
      @NonNull FragmentBigPlateAllTopItemBinding item3,
      @NonNull MagicIndicator magicIndicator) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.magicIndicator = magicIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigPlateAllTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigPlateAllTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can still supply layout parameters; when attachToParent
    // is true parent must be non-null, as addView is called on it.
    View root = inflater.inflate(R.layout.fragment_big_plate_all_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBigPlateAllTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A missing layout or indicator breaks out to the throw below with id set to it. A found item
    // that lacks one of its own children instead throws from the item's bind, naming that inner
    // id, such as price, rather than layout1.
    missingId: {
      id = R.id.layout1;
      View layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }
      // An exception from the item bind propagates directly; the lookups for layout2, layout3 and
      // the indicator are then never made.
      FragmentBigPlateAllTopItemBinding binding_item1 = FragmentBigPlateAllTopItemBinding.bind(layout1);

      id = R.id.layout2;
      View layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }
      FragmentBigPlateAllTopItemBinding binding_item2 = FragmentBigPlateAllTopItemBinding.bind(layout2);

      id = R.id.layout3;
      View layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }
      FragmentBigPlateAllTopItemBinding binding_item3 = FragmentBigPlateAllTopItemBinding.bind(layout3);

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentBigPlateAllTopBinding((ConstraintLayout) rootView, binding_item1,
          binding_item2, binding_item3, magicIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
