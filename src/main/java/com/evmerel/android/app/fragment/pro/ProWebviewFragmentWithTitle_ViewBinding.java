/*
 * Connects ProWebviewFragmentWithTitle's view fields to the views in its layout and wires the
 * right icon's click to share(). The constructor looks up each view by id in source and fails if a
 * view is missing or of another type. unbind later nulls the same fields and removes the click
 * listener.
 */
package com.evmerel.android.app.fragment.pro;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class ProWebviewFragmentWithTitle_ViewBinding implements Unbinder {
  private ProWebviewFragmentWithTitle target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View rightImgView;

  @UiThread
  public ProWebviewFragmentWithTitle_ViewBinding(final ProWebviewFragmentWithTitle target,
      View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'mWebView'", WebView.class);
    target.mkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mkLoader'", MKLoader.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mClose'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mProgressBar'", ProgressBar.class);
    // The right icon is looked up once, then serves both as the rightImg field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'share'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    rightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProWebviewFragmentWithTitle target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mkLoader = null;
    target.mBack = null;
    target.mClose = null;
    target.mTitle = null;
    target.mProgressBar = null;
    target.rightImg = null;

    rightImgView.setOnClickListener(null);
    rightImgView = null;
  }
}
