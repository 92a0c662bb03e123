/*
 * Binds R.layout.view_mine_line, a RelativeLayout root with four ImageViews (dot, arrow, icon and
 * line) and two TextViews (main text and end text), and exposes them as fields. Both inflate
 * methods end in bind, which looks up the six children in a fixed order. It constructs the binding
 * only after all of them are found, so a returned instance never holds a null child.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewMineLineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView idArrow;

  @NonNull
  public final TextView idEndText;

  @NonNull
  public final ImageView idIcon;

  @NonNull
  public final ImageView idLine;

  @NonNull
  public final TextView idText;

  private ViewMineLineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView dot,
      @NonNull ImageView idArrow, @NonNull TextView idEndText, @NonNull ImageView idIcon,
      @NonNull ImageView idLine, @NonNull TextView idText) {
    this.rootView = rootView;
    this.dot = dot;
    this.idArrow = idArrow;
    this.idEndText = idEndText;
    this.idIcon = idIcon;
    this.idLine = idLine;
    this.idText = idText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent's layout parameters but attached separately, so the returned root
    // is always the RelativeLayout. Attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.view_mine_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineLineBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // id is set before each lookup, so it still names the failed child after a break. Example: if
    // id_icon and id_text are both missing, the lookups stop at id_icon, the fourth, and only that
    // name is reported.
    missingId: {
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.id_arrow;
      ImageView idArrow = ViewBindings.findChildViewById(rootView, id);
      if (idArrow == null) {
        break missingId;
      }

      id = R.id.id_end_text;
      TextView idEndText = ViewBindings.findChildViewById(rootView, id);
      if (idEndText == null) {
        break missingId;
      }

      id = R.id.id_icon;
      ImageView idIcon = ViewBindings.findChildViewById(rootView, id);
      if (idIcon == null) {
        break missingId;
      }

      id = R.id.id_line;
      ImageView idLine = ViewBindings.findChildViewById(rootView, id);
      if (idLine == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups pass, so a missing child is
      // reported ahead of a wrong root type.
      return new ViewMineLineBinding((RelativeLayout) rootView, dot, idArrow, idEndText, idIcon,
          idLine, idText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
