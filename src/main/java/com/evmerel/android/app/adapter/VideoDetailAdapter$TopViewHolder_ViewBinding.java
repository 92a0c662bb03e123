/*
 * Binds each view field of a VideoDetailAdapter.TopViewHolder to the view with the matching id in
 * the item layout, and clears those fields again on unbind. The constructor must run once per
 * holder before its fields are read. After that, unbind may run only once, because the first call
 * drops the target reference.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class VideoDetailAdapter$TopViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. It is null after unbind, which marks the binding as
   * cleared.
   */
  private VideoDetailAdapter.TopViewHolder target;

  @UiThread
  public VideoDetailAdapter$TopViewHolder_ViewBinding(VideoDetailAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the message
    // names the field.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", TextView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'mImgLayout'", FrameLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'mPlay'", ImageView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", TextView.class);
    target.mMain = Utils.findRequiredViewAsType(source, R.id.main, "field 'mMain'", TextView.class);
    target.mNumScan = Utils.findRequiredViewAsType(source, R.id.num_scan, "field 'mNumScan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailAdapter.TopViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
    target.mTime = null;
    target.mGroup = null;
    target.mImgLayout = null;
    target.mWebView = null;
    target.mPlay = null;
    target.mDuration = null;
    target.mMain = null;
    target.mNumScan = null;
  }
}
