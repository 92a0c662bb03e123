/*
 * Holds typed references to the views of the pop_window_speed_horizontal layout: a LinearLayout
 * root, four speed RadioButtons and a SwitchCompat. Both inflate overloads end in bind, which
 * looks up each required child by id and either builds the binding or throws naming the first
 * absent id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowSpeedHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton speed075Button;

  @NonNull
  public final RadioButton speed1Button;

  @NonNull
  public final RadioButton speed15Button;

  @NonNull
  public final RadioButton speed2Button;

  @NonNull
  public final SwitchCompat switchLayout;

  private PopWindowSpeedHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton speed075Button, @NonNull RadioButton speed1Button,
      @NonNull RadioButton speed15Button, @NonNull RadioButton speed2Button,
      @NonNull SwitchCompat switchLayout) {
    this.rootView = rootView;
    this.speed075Button = speed075Button;
    this.speed1Button = speed1Button;
    this.speed15Button = speed15Button;
    this.speed2Button = speed2Button;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSpeedHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSpeedHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout params; attaching is done below, so
    // bind receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.pop_window_speed_horizontal, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSpeedHorizontalBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the absent view; lookups run in a
    // fixed order, so only the first absent one is reported.
    int id;
    missingId: {
      id = R.id.speed_0_75;
      RadioButton speed075Button = ViewBindings.findChildViewById(rootView, id);
      if (speed075Button == null) {
        break missingId;
      }

      id = R.id.speed_1;
      RadioButton speed1Button = ViewBindings.findChildViewById(rootView, id);
      if (speed1Button == null) {
        break missingId;
      }

      id = R.id.speed_1_5;
      RadioButton speed15Button = ViewBindings.findChildViewById(rootView, id);
      if (speed15Button == null) {
        break missingId;
      }

      id = R.id.speed_2;
      RadioButton speed2Button = ViewBindings.findChildViewById(rootView, id);
      if (speed2Button == null) {
        break missingId;
      }

      id = R.id.switch_layout;
      SwitchCompat switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      return new PopWindowSpeedHorizontalBinding((LinearLayout) rootView, speed075Button,
          speed1Button, speed15Button, speed2Button, switchLayout);
    }
    // For example, with speed_1 absent the break leaves id at R.id.speed_1, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
