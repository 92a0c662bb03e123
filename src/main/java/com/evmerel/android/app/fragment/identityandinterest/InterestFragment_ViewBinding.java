/*
 * Connects InterestFragment's two labels, RecyclerView and bottom button to an inflated layout,
 * and routes bottom-button clicks through a debouncing listener to clickBottomButton. unbind nulls
 * these fields, removes the listener and throws if the bindings were already cleared.
 */
package com.evmerel.android.app.fragment.identityandinterest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class InterestFragment_ViewBinding implements Unbinder {
  private InterestFragment target;

  private View bottomButtonView;

  @UiThread
  public InterestFragment_ViewBinding(final InterestFragment target, View source) {
    this.target = target;

    View view;
    target.topLabel = Utils.findRequiredViewAsType(source, R.id.top_label, "field 'topLabel'", TextView.class);
    target.bottomLabel = Utils.findRequiredViewAsType(source, R.id.bottom_label, "field 'bottomLabel'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The bottom button serves as both a field and a click source, so one lookup feeds the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'clickBottomButton'");
    target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", TextView.class);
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
    InterestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLabel = null;
    target.bottomLabel = null;
    target.recyclerView = null;
    target.bottomButton = null;

    // The listener is removed before the view reference is dropped so the button no longer calls
    // into the fragment.
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
