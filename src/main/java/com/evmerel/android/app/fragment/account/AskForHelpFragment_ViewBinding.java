/*
 * Connects AskForHelpFragment's dial_num text view and known view to their click handlers when
 * constructed, and undoes those links in unbind. The constructor looks up each view in the source
 * hierarchy, stores it for later cleanup and attaches a debouncing listener. unbind must run at
 * most once.
 */
package com.evmerel.android.app.fragment.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

/**
 * Wires the dial_num and known views to AskForHelpFragment. Both views must exist in the source,
 * or construction fails.
 */
public class AskForHelpFragment_ViewBinding implements Unbinder {
  private AskForHelpFragment target;

  private View dialNumView;

  private View knownView;

  @UiThread
  public AskForHelpFragment_ViewBinding(final AskForHelpFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the dialNum field and its click handler, so the view is found only
    // once.
    view = Utils.findRequiredView(source, R.id.dial_num, "field 'dialNum' and method 'clickDialNum'");
    target.dialNum = Utils.castView(view, R.id.dial_num, "field 'dialNum'", TextView.class);
    dialNumView = view;
    // A DebouncingOnClickListener drops extra clicks that arrive in quick succession, so
    // clickDialNum runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialNum();
      }
    });
    view = Utils.findRequiredView(source, R.id.known, "method 'known'");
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
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialNum = null;

    dialNumView.setOnClickListener(null);
    dialNumView = null;
    knownView.setOnClickListener(null);
    knownView = null;
  }
}
