/*
 * Exposes the views of the bt_list_collect_item_product layout as typed, final fields, following
 * the same path as the article variant. inflate builds the tree, bind resolves children by ID, and
 * the private constructor is reached only once every lookup has succeeded. The product row is
 * bound from the child with ID main through ProductItemBinding.bind and stored as productItem. A
 * layout lacking any of the four IDs makes bind throw rather than return a partial binding.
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
import com.daimajia.swipe.SwipeLayout;

public final class BtListCollectItemProductBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView idDividerOut;

  @NonNull
  public final SwipeLayout idSwipe;

  /**
   * Built from the view with ID main, not from an ID named after this field.
   */
  @NonNull
  public final ProductItemBinding productItem;

  private BtListCollectItemProductBinding(@NonNull LinearLayout rootView,
      @NonNull TextView delete, @NonNull TextView idDividerOut, @NonNull SwipeLayout idSwipe,
      @NonNull ProductItemBinding productItem) {
    this.rootView = rootView;
    this.delete = delete;
    this.idDividerOut = idDividerOut;
    this.idSwipe = idSwipe;
    this.productItem = productItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListCollectItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListCollectItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bt_list_collect_item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListCollectItemProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.id_divider_out;
      TextView idDividerOut = ViewBindings.findChildViewById(rootView, id);
      if (idDividerOut == null) {
        break missingId;
      }

      id = R.id.id_swipe;
      SwipeLayout idSwipe = ViewBindings.findChildViewById(rootView, id);
      if (idSwipe == null) {
        break missingId;
      }

      id = R.id.main;
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      ProductItemBinding binding_main = ProductItemBinding.bind(main);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BtListCollectItemProductBinding((LinearLayout) rootView, delete, idDividerOut,
          idSwipe, binding_main);
    }
    // id is the ID of the lookup that broke out, for example R.id.id_swipe when delete and
    // id_divider_out were found but id_swipe was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
