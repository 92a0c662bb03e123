/*
 * Holds typed references to the eight views of the pop_window_article_night_mode layout under a
 * RelativeLayout root. These are a close control, two night mode checkboxes, a SeekBar, and the
 * layouts and title around them. inflate creates the layout and hands its root to bind, which
 * looks up all eight views by id in a fixed order. The binding is built only if every view is
 * found; otherwise bind throws a NullPointerException naming the first absent id. The binding
 * holds references only, so any link between the checkboxes or the SeekBar's range lives in the
 * layout or in the calling code.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowArticleNightModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView close;

  /**
   * The yes and no checkboxes are separate views; nothing here makes them mutually exclusive.
   */
  @NonNull
  public final AppCompatCheckBox nightModeNoCheckbox;

  @NonNull
  public final AppCompatCheckBox nightModeYesCheckbox;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout settingText;

  @NonNull
  public final LinearLayout settingTextSize;

  /**
   * Bound from R.id.textView1, not from an id named after the field.
   */
  @NonNull
  public final TextView settingTitle;

  private PopWindowArticleNightModeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull TextView close,
      @NonNull AppCompatCheckBox nightModeNoCheckbox,
      @NonNull AppCompatCheckBox nightModeYesCheckbox, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout settingText, @NonNull LinearLayout settingTextSize,
      @NonNull TextView settingTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.close = close;
    this.nightModeNoCheckbox = nightModeNoCheckbox;
    this.nightModeYesCheckbox = nightModeYesCheckbox;
    this.seekBar = seekBar;
    this.settingText = settingText;
    this.settingTextSize = settingTextSize;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowArticleNightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowArticleNightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done once below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_window_article_night_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowArticleNightModeBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order. For example, if both seekBar and textView1 are missing, id stops
    // at R.id.seekBar and only that name appears in the message.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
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

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.setting_text;
      RelativeLayout settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      id = R.id.setting_text_size;
      LinearLayout settingTextSize = ViewBindings.findChildViewById(rootView, id);
      if (settingTextSize == null) {
        break missingId;
      }

      // A layout that gives its title a different id fails here, even when every other view
      // exists.
      id = R.id.textView1;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PopWindowArticleNightModeBinding((RelativeLayout) rootView, bottomLayout, close,
          nightModeNoCheckbox, nightModeYesCheckbox, seekBar, settingText, settingTextSize,
          settingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
