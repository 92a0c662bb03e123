/*
 * Holds the item_kegu_view layout as three nested FragmentBigPlateAllTopItemBinding instances over
 * a LinearLayout root. bind finds each of three child views by id and immediately passes it to
 * FragmentBigPlateAllTopItemBinding.bind, so the nested holders are built one at a time, in order.
 * getRoot returns only the outer root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemKeguViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object, not a View; it is built from the first child view found in bind.
   */
  @NonNull
  public final FragmentBigPlateAllTopItemBinding firstItem;

  @NonNull
  public final FragmentBigPlateAllTopItemBinding secondItem;

  @NonNull
  public final FragmentBigPlateAllTopItemBinding thirdItem;

  private ItemKeguViewBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentBigPlateAllTopItemBinding firstItem,
      @NonNull FragmentBigPlateAllTopItemBinding secondItem,
      @NonNull FragmentBigPlateAllTopItemBinding thirdItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeguViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeguViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_kegu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeguViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    missingId: {
      id = R.id.a;
      // Typed as a plain View because it is passed straight to the nested bind.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // The first nested holder is built before the next id is looked up, so whatever the nested
      // bind does with this child happens before the second and third lookups run.
      FragmentBigPlateAllTopItemBinding binding_firstItem = FragmentBigPlateAllTopItemBinding.bind(firstItem);

      id = R.id.h;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      FragmentBigPlateAllTopItemBinding binding_secondItem = FragmentBigPlateAllTopItemBinding.bind(secondItem);

      id = R.id.u;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      FragmentBigPlateAllTopItemBinding binding_thirdItem = FragmentBigPlateAllTopItemBinding.bind(thirdItem);

      // Throws ClassCastException if the root is not a LinearLayout. If any of the three ids is
      // absent, execution skips this line and reaches the NullPointerException that names that id.
      return new ItemKeguViewBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem,
          binding_thirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
