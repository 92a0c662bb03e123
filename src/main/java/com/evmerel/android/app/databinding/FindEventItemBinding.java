/*
 * Binds the find_event_item layout: bind finds image, number_of_people and title under the
 * LinearLayout root, in that order, and the private constructor keeps them beside the root that
 * getRoot returns. inflate creates the tree first and then calls bind. Calling bind alone serves a
 * tree inflated elsewhere, and either way the first missing id makes it throw.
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

public final class FindEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Bound from id number_of_people and typed as TextView, so another view class under that id
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView numberOfPeople;

  @NonNull
  public final TextView title;

  private FindEventItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView numberOfPeople, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.numberOfPeople = numberOfPeople;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params. Use
    // the three-argument inflate with the target parent when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires parent to be non-null, because the root is added with
    // parent.addView rather than by the inflater.
    View root = inflater.inflate(R.layout.find_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindEventItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.number_of_people;
      TextView numberOfPeople = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPeople == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast accepts only a LinearLayout root. Execution gets here only after all three
      // lookups have returned non-null.
      return new FindEventItemBinding((LinearLayout) rootView, image, numberOfPeople, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
