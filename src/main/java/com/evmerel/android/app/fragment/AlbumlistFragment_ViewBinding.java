/*
 * Connects AlbumlistFragment's annotated view fields and its back and share click handlers to
 * views found in the inflated layout, and undoes this in unbind. The constructor must run after
 * inflation, because each lookup requires its view to be present. unbind clears the fields and the
 * listeners, and it can run only once.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AlbumlistFragment_ViewBinding implements Unbinder {
  private AlbumlistFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners after the fragment's
   * fields are cleared.
   */
  private View viewBack;

  private View viewShare;

  @UiThread
  public AlbumlistFragment_ViewBinding(final AlbumlistFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    // One lookup does both jobs: the back view is stored in mBack and also receives the click
    // handler; DebouncingOnClickListener filters out rapid repeated clicks.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.right_image, "field 'mShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.mLine = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'mLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumlistFragment target = this.target;
    // A second unbind throws, which is why the fragment sets its Unbinder to null after calling
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;
    target.mTitleBar = null;
    target.mBack = null;
    target.mShare = null;
    target.mLine = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

  }
}
