/*
 * Binds the night mode setting layout, a LinearLayout root holding the TextView divider6 and three
 * AppCompatCheckBox views for the auto, no and yes options. inflate builds the tree and passes it
 * to bind, which finds the four children by ID in order and fails on the first one absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentNightModeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView divider6;

  /**
   * The three check boxes are separate views; nothing in this binding links their checked states,
   * so the binding alone enforces no choice among them.
   */
  @NonNull
  public final AppCompatCheckBox nightModeAutoCheckbox;

  @NonNull
  public final AppCompatCheckBox nightModeNoCheckbox;

  @NonNull
  public final AppCompatCheckBox nightModeYesCheckbox;

  private FragmentNightModeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView divider6, @NonNull AppCompatCheckBox nightModeAutoCheckbox,
      @NonNull AppCompatCheckBox nightModeNoCheckbox,
      @NonNull AppCompatCheckBox nightModeYesCheckbox) {
    this.rootView = rootView;
    this.divider6 = divider6;
    this.nightModeAutoCheckbox = nightModeAutoCheckbox;
    this.nightModeNoCheckbox = nightModeNoCheckbox;
    this.nightModeYesCheckbox = nightModeYesCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNightModeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNightModeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's LinearLayout root, not
    // parent.
    View root = inflater.inflate(R.layout.fragment_night_mode_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNightModeSettingBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider6;
      TextView divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.night_mode_auto_checkbox;
      AppCompatCheckBox nightModeAutoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nightModeAutoCheckbox == null) {
        break missingId;
      }

      id = R.id.night_mode_no_checkbox;
      AppCompatCheckBox nightModeNoCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nightModeNoCheckbox == null) {
        break missingId;
      }

      id = R.id.night_mode_yes_checkbox;
      AppCompatCheckBox nightModeYesCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nightModeYesCheckbox == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentNightModeSettingBinding((LinearLayout) rootView, divider6,
          nightModeAutoCheckbox, nightModeNoCheckbox, nightModeYesCheckbox);
    }
    // For example, a layout lacking only night_mode_no_checkbox fails after divider6 and the auto
    // box were found, with id set to R.id.night_mode_no_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
