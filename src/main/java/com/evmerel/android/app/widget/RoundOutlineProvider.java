package com.evmerel.android.app.widget;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class RoundOutlineProvider extends ViewOutlineProvider {
  private final float radius;
  private final View view;

  public RoundOutlineProvider(View view, float radius) {
    this.radius = radius;
    this.view = view;
  }

  @Override public void getOutline(View view, Outline outline) {
    // A new rect is used as the buffer that getLocalVisibleRect fills for the view passed in.
    Rect rect = new Rect();
    view.getLocalVisibleRect(rect);
    // The outline is that visible rect with corners of radius.
    outline.setRoundRect(rect, radius);
  }
}
