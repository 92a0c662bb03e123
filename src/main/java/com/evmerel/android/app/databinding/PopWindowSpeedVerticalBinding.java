/*
 * Holds typed references to the views of the pop_window_speed_vertical layout: a FrameLayout root,
 * a cancel TextView, four speed RadioButtons and a SwitchCompat. Callers get an instance from an
 * inflate overload or from bind on an existing view; bind checks each child in turn and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowSpeedVerticalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancelText;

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

  /**
   * Reached only from bind, once all six children are non-null.
   */
  private PopWindowSpeedVerticalBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cancelText, @NonNull RadioButton speed075Button,
      @NonNull RadioButton speed1Button, @NonNull RadioButton speed15Button,
      @NonNull RadioButton speed2Button, @NonNull SwitchCompat switchLayout) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.speed075Button = speed075Button;
    this.speed1Button = speed1Button;
    this.speed15Button = speed15Button;
    this.speed2Button = speed2Button;
    this.switchLayout = switchLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSpeedVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSpeedVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; when asked for, it is done with addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_window_speed_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSpeedVerticalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      // cancel is checked first, so if both it and speed_2 are absent the message names cancel.
      id = R.id.cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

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

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new PopWindowSpeedVerticalBinding((FrameLayout) rootView, cancelText, speed075Button,
          speed1Button, speed15Button, speed2Button, switchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
