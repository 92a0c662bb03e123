/*
 * Stores the title, title bar and recommendation switch views from the inflated root into the
 * privacy fragment's fields. It also hooks clicks on the back view to back(), with repeated fast
 * clicks debounced. unbind() clears those fields and the listener, and throws if called a second
 * time.
 */
package com.evmerel.android.app.fragment.mine.setting.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShSwitchView;

public class PrivacySettingFragment_ViewBinding implements Unbinder {
  private PrivacySettingFragment fragment;

  private View backView;

  @UiThread
  public PrivacySettingFragment_ViewBinding(final PrivacySettingFragment fragment, View source) {
    this.fragment = fragment;

    fragment.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    fragment.titlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebar'", ConstraintLayout.class);
    fragment.recommendSwitch = Utils.findRequiredViewAsType(source, R.id.recommend_switch, "field 'recommendSwitch'", ShSwitchView.class);
    // The back view has no field on the fragment. It is looked up only to attach the click
    // handler, and a missing view fails with the "method 'back'" description.
    View view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
            public void doClick(View p0) {
        fragment.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacySettingFragment target = fragment;
    // Reaching this means unbind() already ran, because the first call nulled the fragment
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.title = null;
    target.titlebar = null;
    target.recommendSwitch = null;

    // Clearing the listener releases the anonymous class's hold on the fragment.
    backView.setOnClickListener(null);
    backView = null;
  }
}
