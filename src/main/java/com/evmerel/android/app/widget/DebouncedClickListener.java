/*
 * Passes a click to onDebouncedClick only when more than 500 ms of wall-clock time have passed
 * since the last click it passed on; clicks inside that window are dropped and do not restart it.
 */
package com.evmerel.android.app.widget;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

  public static final int DEBOUNCE_INTERVAL_MS = 500;
  private long lastClickTime = 0L;

  @Override
  public void onClick(View v) {
    long currentTime = Calendar.getInstance().getTimeInMillis();
    if (currentTime - lastClickTime > DEBOUNCE_INTERVAL_MS) {
      lastClickTime = currentTime;
      onDebouncedClick(v);
    }
  }

  abstract protected void onDebouncedClick(View v);

}
