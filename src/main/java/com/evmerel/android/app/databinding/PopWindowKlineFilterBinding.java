/*
 * Binds the pop_window_kline_filter layout, a FrameLayout root holding five TextViews named for 1,
 * 5, 15, 30 and 60 minutes. Callers use inflate, which inflates then binds, or bind on an existing
 * root. bind requires all five ids and throws on the first one it cannot find. The fields are
 * final and public, so callers read the views directly.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowKlineFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fifteenMinute;

  @NonNull
  public final TextView fiveMinute;

  @NonNull
  public final TextView oneMinute;

  @NonNull
  public final TextView sixtyMinute;

  @NonNull
  public final TextView thirtyMinute;

  /**
   * Parameters follow alphabetical order of the names (fifteen, five, one, sixty, thirty), not the
   * minute count.
   */
  private PopWindowKlineFilterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView fifteenMinute, @NonNull TextView fiveMinute, @NonNull TextView oneMinute,
      @NonNull TextView sixtyMinute, @NonNull TextView thirtyMinute) {
    this.rootView = rootView;
    this.fifteenMinute = fifteenMinute;
    this.fiveMinute = fiveMinute;
    this.oneMinute = oneMinute;
    this.sixtyMinute = sixtyMinute;
    this.thirtyMinute = thirtyMinute;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowKlineFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowKlineFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attachment happens in the check below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_window_kline_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowKlineFilterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups also run alphabetically, so if one_minute and thirty_minute are both missing,
    // one_minute is reported, and only after fifteen_minute and five_minute were found.
    missingId: {
      id = R.id.fifteen_minute;
      TextView fifteenMinute = ViewBindings.findChildViewById(rootView, id);
      if (fifteenMinute == null) {
        break missingId;
      }

      id = R.id.five_minute;
      TextView fiveMinute = ViewBindings.findChildViewById(rootView, id);
      if (fiveMinute == null) {
        break missingId;
      }

      id = R.id.one_minute;
      TextView oneMinute = ViewBindings.findChildViewById(rootView, id);
      if (oneMinute == null) {
        break missingId;
      }

      id = R.id.sixty_minute;
      TextView sixtyMinute = ViewBindings.findChildViewById(rootView, id);
      if (sixtyMinute == null) {
        break missingId;
      }

      id = R.id.thirty_minute;
      TextView thirtyMinute = ViewBindings.findChildViewById(rootView, id);
      if (thirtyMinute == null) {
        break missingId;
      }

      // The root must be a FrameLayout, the type getRoot returns, or this cast throws
      // ClassCastException.
      return new PopWindowKlineFilterBinding((FrameLayout) rootView, fifteenMinute, fiveMinute,
          oneMinute, sixtyMinute, thirtyMinute);
    }
    // Converts the failed id back to its resource name for the message, for example
    // package:id/one_minute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
