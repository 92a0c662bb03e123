/*
 * Binds the views of RecentReadFragment by id and connects the back and rightText views to its
 * back and clearRecent methods through debouncing click listeners. Those two views are also kept
 * here so unbind can remove their listeners. unbind nulls each bound field and throws if the
 * bindings were already cleared.
 */
package com.evmerel.android.app.fragment.recommend;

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

/**
 * describe: 最近阅读
 */

public class RecentReadFragment_ViewBinding implements Unbinder {
  private RecentReadFragment target;

  private View viewBack;

  private View viewRightText;

  @UiThread
  public RecentReadFragment_ViewBinding(final RecentReadFragment target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and used twice: as the field, after castView checks its type, and
    // as the click target.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightImg = Utils.findRequiredViewAsType(source, R.id.rightImg, "field 'rightImg'", ImageView.class);
    // Same pattern as back: one lookup serves as both the rightText field and the clearRecent
    // click target.
    view = Utils.findRequiredView(source, R.id.rightText, "field 'rightText' and method 'clearRecent'");
    target.rightText = Utils.castView(view, R.id.rightText, "field 'rightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearRecent();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentReadFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rightImg = null;
    target.rightText = null;
    target.swipeRefreshLayout = null;
    target.listview = null;

    // Listeners are removed so the views no longer hold the fragment through them.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
