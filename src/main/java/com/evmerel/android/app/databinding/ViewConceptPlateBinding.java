/*
 * Binds the view_concept_plate layout, whose root is a RoundLinearLayoutTwo that holds a name and
 * a percent TextView. inflate creates the tree and calls bind. bind requires both text views and
 * exposes the root twice, through getRoot and through the layout field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundLinearLayoutTwo;

public final class ViewConceptPlateBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayoutTwo rootView;

  /**
   * The same object as rootView: bind assigns both from the root cast, so changes made through
   * layout also appear on getRoot().
   */
  @NonNull
  public final RoundLinearLayoutTwo layout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView percent;

  private ViewConceptPlateBinding(@NonNull RoundLinearLayoutTwo rootView,
      @NonNull RoundLinearLayoutTwo layout, @NonNull TextView name, @NonNull TextView percent) {
    this.rootView = rootView;
    this.layout = layout;
    this.name = name;
    this.percent = percent;
  }

  @Override
  @NonNull
  public RoundLinearLayoutTwo getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConceptPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConceptPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the new root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_concept_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConceptPlateBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    missingId: {
      // The root cast happens before any child lookup, so a wrong root type throws
      // ClassCastException even when name and percent are both present.
      RoundLinearLayoutTwo layout = (RoundLinearLayoutTwo) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      // Only reached after both lookups succeed; the second cast of the same root matches the one
      // done for layout.
      return new ViewConceptPlateBinding((RoundLinearLayoutTwo) rootView, layout, name, percent);
    }
    // id holds R.id.name if the first lookup failed, or R.id.percent if only the second did.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
