/*
 * Binds bt_fragment_how_to_get_wealth: a LinearLayout root containing a TextView with id divider
 * and a ListView with id list. Both inflate overloads route through bind, which checks divider
 * before list, so a layout missing both reports divider. Only a fully resolved tree yields a
 * binding; anything else throws a NullPointerException carrying the resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtFragmentHowToGetWealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ListView list;

  private BtFragmentHowToGetWealthBinding(@NonNull LinearLayout rootView, @NonNull TextView divider,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.divider = divider;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtFragmentHowToGetWealthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller receives a detached root and must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtFragmentHowToGetWealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bt_fragment_how_to_get_wealth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtFragmentHowToGetWealthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The LinearLayout cast is the last requirement on the tree. A different root element type
      // fails here with ClassCastException.
      return new BtFragmentHowToGetWealthBinding((LinearLayout) rootView, divider, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
