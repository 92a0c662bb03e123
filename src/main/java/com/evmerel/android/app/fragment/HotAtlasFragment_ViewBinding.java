/*
 * Binds HotAtlasFragment's list and back icon, and attaches debounced click listeners to the back,
 * 'all' and replay views, which call back, toAtlasList and reread. Each clickable view is held in
 * its own field so that unbind can remove its listener after the fragment's fields are nulled.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class HotAtlasFragment_ViewBinding implements Unbinder {
  private HotAtlasFragment target;

  /**
   * Only the back view is also stored on the fragment; the 'all' and replay views are held only
   * here, for their listeners.
   */
  private View toAtlasListView;

  private View backView;

  private View rereadView;

  @UiThread
  public HotAtlasFragment_ViewBinding(final HotAtlasFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    // One lookup serves both the mBack field and the back listener, and castView then checks that
    // the same view is an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.all, "method 'toAtlasList'");
    toAtlasListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toAtlasList();
      }
    });
    view = Utils.findRequiredView(source, R.id.replay, "method 'reread'");
    rereadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reread();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotAtlasFragment target = this.target;
    // A second unbind throws here before touching the listener fields, which are already null
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBack = null;

    backView.setOnClickListener(null);
    backView = null;
    toAtlasListView.setOnClickListener(null);
    toAtlasListView = null;
    rereadView.setOnClickListener(null);
    rereadView = null;
  }
}
