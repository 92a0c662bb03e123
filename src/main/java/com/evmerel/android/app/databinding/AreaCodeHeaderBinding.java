/*
 * Binds the area_code_header layout, a LinearLayout with one required TextView, areo_top_tv. The
 * inflate methods build the view tree, and bind checks that the child exists before wrapping it.
 * If the child is absent, bind throws a NullPointerException carrying that id's resource name.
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

public final class AreaCodeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView areoTopTv;

  private AreaCodeHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView areoTopTv) {
    this.rootView = rootView;
    this.areoTopTv = areoTopTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaCodeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaCodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachment waits for the check below, so a true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.area_code_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaCodeHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      // The assignment inside the call keeps id set for the error message if the lookup returns
      // null.
      TextView areoTopTv = ViewBindings.findChildViewById(rootView, id = R.id.areo_top_tv);
      if (areoTopTv == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or it throws ClassCastException.
      return new AreaCodeHeaderBinding((LinearLayout) rootView, areoTopTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
