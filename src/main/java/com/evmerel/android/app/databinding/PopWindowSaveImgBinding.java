/*
 * Binds the pop_window_save_img layout, a LinearLayout root with a single TextView, to typed
 * fields. inflate builds the view tree and passes it to bind, which finds the TextView by ID and
 * throws if it is absent, so a returned binding always has saveImg set.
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

public final class PopWindowSaveImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saveImg;

  private PopWindowSaveImgBinding(@NonNull LinearLayout rootView, @NonNull TextView saveImg) {
    this.rootView = rootView;
    this.saveImg = saveImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSaveImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSaveImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view is added only on request below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_window_save_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSaveImgBinding bind(@NonNull View rootView) {
    // Looks up the required child view and reports its ID if it is missing.
    int id;
    missingId: {
      id = R.id.save_img;
      TextView saveImg = ViewBindings.findChildViewById(rootView, id);
      // With one lookup, a break here always means id is R.id.save_img when the exception is
      // built.
      if (saveImg == null) {
        break missingId;
      }

      return new PopWindowSaveImgBinding((LinearLayout) rootView, saveImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
