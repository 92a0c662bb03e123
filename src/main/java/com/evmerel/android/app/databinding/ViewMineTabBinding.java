/*
 * Binds R.layout.view_mine_tab, a LinearLayout root holding a top and a bottom TextView, and
 * exposes them as fields once bind has found both. Each inflate method ends in bind, which must
 * find both children before the private constructor runs.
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

public final class ViewMineTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idTextBottom;

  @NonNull
  public final TextView idTextTop;

  private ViewMineTabBinding(@NonNull LinearLayout rootView, @NonNull TextView idTextBottom,
      @NonNull TextView idTextTop) {
    this.rootView = rootView;
    this.idTextBottom = idTextBottom;
    this.idTextTop = idTextTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps the returned root the LinearLayout itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_mine_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineTabBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // The bottom text is checked before the top one, so if both are absent the message names
    // id_text_bottom.
    missingId: {
      id = R.id.id_text_bottom;
      TextView idTextBottom = ViewBindings.findChildViewById(rootView, id);
      if (idTextBottom == null) {
        break missingId;
      }

      id = R.id.id_text_top;
      TextView idTextTop = ViewBindings.findChildViewById(rootView, id);
      if (idTextTop == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ViewMineTabBinding((LinearLayout) rootView, idTextBottom, idTextTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
