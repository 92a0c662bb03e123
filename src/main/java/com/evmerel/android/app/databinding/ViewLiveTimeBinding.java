/*
 * Binds R.layout.view_live_time, a LinearLayout root with a subscribe TextView, a time icon and a
 * time TextView, and exposes them as fields. Both inflate methods pass through bind, which checks
 * the children in order and builds the binding only when all are found. The container field holds
 * the root itself, so it and getRoot() are one object.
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

public final class ViewLiveTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subscribe;

  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView timeText;

  private ViewLiveTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView subscribe,
      @NonNull ImageView timeIcon, @NonNull LinearLayout container, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.subscribe = subscribe;
    this.timeIcon = timeIcon;
    this.container = container;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation so the returned root is the LinearLayout. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_live_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveTimeBinding bind(@NonNull View rootView) {
    // Throws with the resource name of the first required child view that is missing.
    int id;
    // Example: if subscribe is present and time_icon is missing, id is R.id.time_icon at the
    // break, and that name is reported.
    missingId: {
      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.time_icon;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      // Taken from the root by cast, not by lookup. A root of another class throws
      // ClassCastException here, after subscribe and time_icon are checked but before time_text.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new ViewLiveTimeBinding((LinearLayout) rootView, subscribe, timeIcon, container,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
