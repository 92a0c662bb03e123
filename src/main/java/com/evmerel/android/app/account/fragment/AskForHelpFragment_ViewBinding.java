/*
 * Connects AskForHelpFragment's views to its field and click handlers. The constructor finds the
 * required views in the inflated layout, assigns the phone TextView, and attaches debouncing
 * listeners that call clickDialNum and known. Both clickable views are kept so unbind can remove
 * their listeners and drop every reference. unbind can run only once; a second call throws.
 */
package com.evmerel.android.app.account.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AskForHelpFragment_ViewBinding implements Unbinder {
  private AskForHelpFragment target;

  private View phoneView;

  private View knownView;

  @UiThread
  public AskForHelpFragment_ViewBinding(final AskForHelpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.id_phone, "field 'dialNum' and method 'clickDialNum'");
    target.dialNum = Utils.castView(view, R.id.id_phone, "field 'dialNum'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_known, "method 'known'");
    knownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.known();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskForHelpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialNum = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
    knownView.setOnClickListener(null);
    knownView = null;
  }
}
