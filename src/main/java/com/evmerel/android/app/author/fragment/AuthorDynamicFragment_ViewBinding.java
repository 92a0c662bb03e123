/*
 * Links the fragment's back view to its back() method and removes that link on unbind. The
 * constructor finds the required R.id.back view in source and gives it a debouncing click listener
 * that calls target.back(). unbind clears the listener and both references, and a second unbind
 * throws IllegalStateException.
 */
package com.evmerel.android.app.author.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class AuthorDynamicFragment_ViewBinding implements Unbinder {
  private AuthorDynamicFragment target;

  private View backView;

  @UiThread
  public AuthorDynamicFragment_ViewBinding(final AuthorDynamicFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id; the description names the method being bound.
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
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
