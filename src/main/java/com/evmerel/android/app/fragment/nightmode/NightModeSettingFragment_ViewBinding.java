/*
 * Connects NightModeSettingFragment to its layout. It finds the title, the title bar and the three
 * checkboxes by ID, and sends clicks on the checkboxes and the back button to the fragment's
 * handlers through debouncing listeners. The four clickable views are kept so unbind can remove
 * their listeners as well as null the fragment's fields. Binding runs on the UI thread, and unbind
 * may be called only once.
 */
package com.evmerel.android.app.fragment.nightmode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class NightModeSettingFragment_ViewBinding implements Unbinder {
  private NightModeSettingFragment target;

  /**
   * Kept only so unbind can detach this view's listener; the fragment's own field is cleared
   * separately.
   */
  private View autoModeView;

  private View dayModeView;

  private View nightModeView;

  private View backView;

  @UiThread
  public NightModeSettingFragment_ViewBinding(final NightModeSettingFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", ConstraintLayout.class);
    // One lookup serves both the field and the click handler, and the description names both so an
    // error for a missing view says which bindings failed.
    view = Utils.findRequiredView(source, R.id.night_mode_auto_checkbox,"field 'nightModeAutoCheckBox' and method 'clickAutoMode'");
    target.nightModeAutoCheckBox = Utils.castView(view, R.id.night_mode_auto_checkbox, "field 'nightModeAutoCheckBox'", AppCompatCheckBox.class);
    autoModeView = view;
    // The debouncing listener ignores clicks that come before it re-arms after the previous one,
    // so a fast double tap doesn't save and apply the mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAutoMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.night_mode_no_checkbox,"field 'nightModeNoCheckBox' and method 'clickDayMode'");
    target.nightModeNoCheckBox = Utils.castView(view, R.id.night_mode_no_checkbox, "field 'nightModeNoCheckBox'", AppCompatCheckBox.class);
    dayModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.night_mode_yes_checkbox,"field 'nightModeYesCheckBox' and method 'clickNightMode'");
    target.nightModeYesCheckBox = Utils.castView(view, R.id.night_mode_yes_checkbox, "field 'nightModeYesCheckBox'", AppCompatCheckBox.class);
    nightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNightMode();
      }
    });
    // The back button gets only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NightModeSettingFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.titlebar = null;
    target.nightModeAutoCheckBox = null;
    target.nightModeNoCheckBox = null;
    target.nightModeYesCheckBox = null;

    // Removing the listeners drops their references to the fragment, which the views could
    // otherwise keep alive after unbind.
    autoModeView.setOnClickListener(null);
    autoModeView = null;
    dayModeView.setOnClickListener(null);
    dayModeView = null;
    nightModeView.setOnClickListener(null);
    nightModeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
