/*
 * Gives typed access to the item_become_pro layout: a FrameLayout root holding one TextView,
 * becomePro. inflate builds the tree and bind looks up that single child by id, throwing if it is
 * absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemBecomeProBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView becomePro;

  private ItemBecomeProBinding(@NonNull FrameLayout rootView, @NonNull TextView becomePro) {
    this.rootView = rootView;
    this.becomePro = becomePro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBecomeProBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params from XML are not resolved; use the other overload
    // when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBecomeProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false keeps the inflated FrameLayout as the root handed to bind. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_become_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBecomeProBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.become_pro;
      TextView becomePro = ViewBindings.findChildViewById(rootView, id);
      if (becomePro == null) {
        break missingId;
      }

      // Casting assumes a FrameLayout root; a different root class throws ClassCastException.
      return new ItemBecomeProBinding((FrameLayout) rootView, becomePro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
