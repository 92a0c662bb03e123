/*
 * Routes clicks on the back view of the given layout to AuthorDynamicFragment.back() and debounces
 * repeat taps; unbind removes the listener and throws if it is called twice.
 */
package com.evmerel.android.app.fragment.mine.author;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class AuthorDynamicFragment_ViewBinding implements Unbinder {
  private AuthorDynamicFragment target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View backView;

  @UiThread
  public AuthorDynamicFragment_ViewBinding(final AuthorDynamicFragment target, View source) {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
