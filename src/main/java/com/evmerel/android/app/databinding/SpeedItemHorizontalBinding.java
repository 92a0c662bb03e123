/*
 * Wraps the speed_item_horizontal layout, whose root is a single TextView; bind casts that root
 * and stores it twice, as rootView for getRoot and as the public text field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class SpeedItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private SpeedItemHorizontalBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the TextView layout params fitted to it; attaching is done apart and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.speed_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedItemHorizontalBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root of another class throws ClassCastException.
    TextView text = (TextView) rootView;

    return new SpeedItemHorizontalBinding((TextView) rootView, text);
  }
}
