/*
 * Connects the back view in the layout to the target fragment's back() method through a debouncing
 * click listener, and unbind undoes that link. The constructor runs first, and unbind may be
 * called only once.
 */
package com.evmerel.android.app.fragment.mine.message;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class CommentMessageFragment_ViewBinding implements Unbinder {
  private CommentMessageFragment target;

  private View backView;

  @UiThread
  public CommentMessageFragment_ViewBinding(final CommentMessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here before anything changes, so the listener is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
