/*
 * Binds RecentReadFragment's title bar, list and refresh views by id, and wires two click targets
 * through debouncing listeners: the back view calls back() and the right text calls clearRecent().
 * Both clickable views are kept in fields so unbind can detach their listeners after the target's
 * fields are nulled.
 */
package com.evmerel.android.app.recentread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class RecentReadFragment_ViewBinding implements Unbinder {
  private RecentReadFragment target;

  /**
   * Kept only to detach its listener in unbind.
   */
  private View backView;

  /**
   * Kept only to detach the clear action's listener in unbind.
   */
  private View rightTextView;

  @UiThread
  public RecentReadFragment_ViewBinding(final RecentReadFragment target, View source) {
    this.target = target;

    // Looked up untyped so the same view can be cast into the field and also receive the click
    // listener; the message names both the field and the method.
    View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImg'", ImageView.class);
    // The local view is reused for the second clickable view; backView already holds the first
    // one.
    view = Utils.findRequiredView(source, R.id.id_right_text, "field 'rightText' and method 'clearRecent'");
    target.rightText = Utils.castView(view, R.id.id_right_text, "field 'rightText'", TextView.class);
    rightTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearRecent();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecentReadFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightImg = null;
    target.rightText = null;
    target.swipeRefreshLayout = null;
    target.listview = null;

    // Both listeners are removed so the views no longer hold the anonymous listeners that
    // reference the fragment.
    backView.setOnClickListener(null);
    backView = null;
    rightTextView.setOnClickListener(null);
    rightTextView = null;
  }
}
