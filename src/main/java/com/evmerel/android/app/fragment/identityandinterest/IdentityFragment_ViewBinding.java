/*
 * Connects IdentityFragment's RecyclerView field and its bottom-button click handler to an
 * inflated layout, and undoes both in unbind. The click goes through a debouncing listener that
 * calls clickBottomButton; unbind clears the field and listener and throws if called again.
 */
package com.evmerel.android.app.fragment.identityandinterest;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class IdentityFragment_ViewBinding implements Unbinder {
  private IdentityFragment target;

  private View bottomButtonView;

  @UiThread
  public IdentityFragment_ViewBinding(final IdentityFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The bottom button has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.bottom_button, "method 'clickBottomButton'");
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBottomButton();
      }
    });
  }

  @Override
  public void unbind() {
    IdentityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // The listener is detached before the stored view is dropped, so the view no longer refers to
    // the fragment.
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
