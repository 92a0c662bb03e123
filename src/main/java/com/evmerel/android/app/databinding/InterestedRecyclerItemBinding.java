/*
 * Binds the interested_recycler_item layout, a RelativeLayout root with an id text and a TickView.
 * inflate builds the root without attaching it and then defers to bind. bind looks the two
 * children up in order and throws a NullPointerException naming the first id it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TickView;

public final class InterestedRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView and is offered as a public field.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TickView tickView;

  private InterestedRecyclerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView idText, @NonNull TickView tickView) {
    this.rootView = rootView;
    this.container = container;
    this.idText = idText;
    this.tickView = tickView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterestedRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterestedRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.interested_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterestedRecyclerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, R.id.id_text);
      if (idText == null) {
        break missingId;
      }

      // The TickView lives under the id image, so the field name and the id differ. A view with
      // that id but of another type fails at this assignment.
      id = R.id.image;
      TickView tickView = ViewBindings.findChildViewById(rootView, R.id.image);
      if (tickView == null) {
        break missingId;
      }

      return new InterestedRecyclerItemBinding((RelativeLayout) rootView, container, idText,
          tickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
