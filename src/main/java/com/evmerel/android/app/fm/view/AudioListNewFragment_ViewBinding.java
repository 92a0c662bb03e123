/*
 * Connects AudioListNewFragment to its layout: the constructor looks up the required views,
 * assigns the recycler and order label fields, and attaches debounced click listeners that call
 * changeOrder and close; unbind undoes all of this.
 */
package com.evmerel.android.app.fm.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AudioListNewFragment_ViewBinding implements Unbinder {
  private AudioListNewFragment target;

  private View order;

  private View close;

  @UiThread
  public AudioListNewFragment_ViewBinding(AudioListNewFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LFRecyclerView.class);
    View view;
    // The description string is used only in the error raised when the view is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.order, "field 'mOrder' and method 'changeOrder'");
    target.mOrder = Utils.castView(view, R.id.order, "field 'mOrder'", TextView.class);
    order = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    close = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioListNewFragment target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mOrder = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    order.setOnClickListener(null);
    order = null;
    close.setOnClickListener(null);
    close = null;
  }
}
