/*
 * Connects IdentitySuccessDialogFragment's text, tag-layout and button fields and its two click
 * handlers to an inflated layout, and undoes this in unbind. Each button id is looked up once and
 * used both for its field and for a debouncing click listener; the top button passes the clicked
 * view to clickTopButton, the bottom button calls clickBottomButton with no argument. unbind nulls
 * the fields, removes both listeners and throws if called again.
 */
package com.evmerel.android.app.fragment.identityandinterest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TagLayout;

public final class IdentitySuccessDialogFragment_ViewBinding implements Unbinder {
  private IdentitySuccessDialogFragment target;

  private View topButtonView;

  private View bottomButtonView;

  @UiThread
  public IdentitySuccessDialogFragment_ViewBinding(final IdentitySuccessDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.saveSuccess = Utils.findRequiredViewAsType(source, R.id.save_success, "field 'saveSuccess'", TextView.class);
    // The identity_layout view must be a TagLayout, or the lookup throws.
    target.identityLayout = Utils.findRequiredViewAsType(source, R.id.identity_layout, "field 'identityLayout'", TagLayout.class);
    view = Utils.findRequiredView(source, R.id.top_button, "field 'topButton' and method 'clickTopButton'");
    target.topButton = Utils.castView(view, R.id.top_button, "field 'topButton'", TextView.class);
    topButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for clickTopButton's parameter and throws
        // if it is another type.
        target.clickTopButton(Utils.castParam(p0, "doClick", 0, "clickTopButton", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_button, "field 'bottomButton' and method 'clickBottomButton'");
    target.bottomButton = Utils.castView(view, R.id.bottom_button, "field 'bottomButton'", TextView.class);
    bottomButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the top button, this handler gets no view argument.
        target.clickBottomButton();
      }
    });
  }

  @Override
  public void unbind() {
    IdentitySuccessDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveSuccess = null;
    target.identityLayout = null;
    target.topButton = null;
    target.bottomButton = null;

    // Listeners are cleared before their views are dropped, so neither button keeps calling into
    // the released dialog.
    topButtonView.setOnClickListener(null);
    topButtonView = null;
    bottomButtonView.setOnClickListener(null);
    bottomButtonView = null;
  }
}
