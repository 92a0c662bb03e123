/*
 * Connects a HowGetWealthFragment to its view. The back view both fills the back field and
 * forwards clicks to back(), and title is looked up separately. unbind() clears the fields and the
 * listener, and it throws if called twice.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HowGetWealthFragment_ViewBinding implements Unbinder {
  private HowGetWealthFragment target;

  @UiThread
  public HowGetWealthFragment_ViewBinding(final HowGetWealthFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView fails if this view is not
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    this.view = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable
    // posted by the last accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View finderView) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HowGetWealthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;

    view.setOnClickListener(null);
    view = null;
  }

  private View view;
}
