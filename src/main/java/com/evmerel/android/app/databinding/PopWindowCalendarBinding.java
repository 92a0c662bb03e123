/*
 * Holds typed references to the eight views of the pop_window_calendar layout under a LinearLayout
 * root. These include a CalendarView and CalendarLayout from the com.haibin.calendarview library,
 * month navigation images, a month/day label, and back-to-today and ok text views. inflate creates
 * the layout and passes its root to bind. bind looks up all eight views by id in order and throws
 * a NullPointerException naming the first one absent. The binding only stores references; date
 * selection and navigation are handled by whatever code uses these fields.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public final class PopWindowCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backToToday;

  /**
   * Typed as the library's CalendarLayout. The lookup result is cast to this type, so a view of
   * another class under this id throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ImageView nextMonth;

  @NonNull
  public final TextView ok;

  @NonNull
  public final ImageView preMonth;

  @NonNull
  public final RelativeLayout rlTool;

  @NonNull
  public final TextView tvMonthDay;

  /**
   * Private, so instances come only from bind after all eight lookups have returned non-null.
   */
  private PopWindowCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView backToToday,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull ImageView nextMonth, @NonNull TextView ok, @NonNull ImageView preMonth,
      @NonNull RelativeLayout rlTool, @NonNull TextView tvMonthDay) {
    this.rootView = rootView;
    this.backToToday = backToToday;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.nextMonth = nextMonth;
    this.ok = ok;
    this.preMonth = preMonth;
    this.rlTool = rlTool;
    this.tvMonthDay = tvMonthDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and false stops the inflater from attaching.
    // Attaching happens below when requested and then needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowCalendarBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // For example, a layout lacking both next_month and rl_tool reports only R.id.next_month,
    // since the break happens at the first null.
    missingId: {
      id = R.id.back_to_today;
      TextView backToToday = ViewBindings.findChildViewById(rootView, id);
      if (backToToday == null) {
        break missingId;
      }

      id = R.id.calendarLayout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.next_month;
      ImageView nextMonth = ViewBindings.findChildViewById(rootView, id);
      if (nextMonth == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.pre_month;
      ImageView preMonth = ViewBindings.findChildViewById(rootView, id);
      if (preMonth == null) {
        break missingId;
      }

      id = R.id.rl_tool;
      RelativeLayout rlTool = ViewBindings.findChildViewById(rootView, id);
      if (rlTool == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDay == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PopWindowCalendarBinding((LinearLayout) rootView, backToToday, calendarLayout,
          calendarView, nextMonth, ok, preMonth, rlTool, tvMonthDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
