/*
 * Binds the night-mode popup's views and clicks. It looks up both checkboxes, the seek bar and the
 * bottom layout and stores them in the target's fields. It attaches debounced click listeners so
 * that each checkbox and its label call setDayMode or setNightMode, and the close view calls
 * close. Every view that gets a listener is kept in a field so that unbind can detach it. A
 * missing view, or one of the wrong type, throws while binding.
 */
package com.evmerel.android.app.widget.popwindow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class BtArticleNightModePopWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private BtArticleNightModePopWindow target;

  private View dayModeView;
  private View nightModeView;

  private View dayModeLabelView;
  private View nightModeLabelView;

  private View closeView;

  @UiThread
  public BtArticleNightModePopWindow_ViewBinding(final BtArticleNightModePopWindow target,
      View source) {
    this.target = target;

    View view;
    // The checkbox is both a bound field and a click target, so it is found once and then cast to
    // its type.
    view = Utils.findRequiredView(source, R.id.day_mode_checkbox, "field 'dayModeCheckbox' and method 'setDayMode'");
    target.dayModeCheckbox = Utils.castView(view, R.id.day_mode_checkbox, "field 'dayModeCheckbox'", AppCompatCheckBox.class);
    dayModeView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // saves the mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.night_mode_checkbox, "field 'nightModeCheckbox' and method 'setNightMode'");
    target.nightModeCheckbox = Utils.castView(view, R.id.night_mode_checkbox, "field 'nightModeCheckbox'", AppCompatCheckBox.class);
    nightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setNightMode();
      }
    });
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    // The labels have no field of their own; they are extra click targets that call the same mode
    // setters as the checkboxes.
    view = Utils.findRequiredView(source, R.id.day_mode_label, "method 'setDayMode'");
    dayModeLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDayMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.night_mode_label, "method 'setNightMode'");
    nightModeLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setNightMode();
      }
    });
    // The close view is only a click target, and it calls close, which dismisses the popup.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtArticleNightModePopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayModeCheckbox = null;
    target.nightModeCheckbox = null;
    target.seekBar = null;
    target.bottomLayout = null;

    // Detaching the listeners stops the views from holding the inner listeners, which reference
    // the popup.
    dayModeView.setOnClickListener(null);
    dayModeView = null;
    nightModeView.setOnClickListener(null);
    nightModeView = null;
    dayModeLabelView.setOnClickListener(null);
    dayModeLabelView = null;
    nightModeLabelView.setOnClickListener(null);
    nightModeLabelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
