/*
 * Connects a WebviewFragment's six view fields and its back click handler to views in an inflated
 * layout. Each view must be present and of the field's type, or the lookup throws. The right-image
 * click is not bound here, because the fragment attaches its own listener only for certain titles.
 * unbind clears the fields and the back listener, and a second call throws.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.fragment.VideoEnabledWebView;

public class WebviewFragment_ViewBinding implements Unbinder {
  private WebviewFragment target;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View backView;

  @UiThread
  public WebviewFragment_ViewBinding(final WebviewFragment target, View source) {
    this.target = target;

    View view;
    target.mTitile = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitile'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, 2131361815, "field 'mProgressBar'", ProgressBar.class);
    // Cast to VideoEnabledWebView, the type initWebView needs for the video-capable chrome client.
    target.mWebView = Utils.findRequiredViewAsType(source, 2131361816, "field 'mWebView'", VideoEnabledWebView.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImage'", ImageView.class);
    target.webViewContainer = Utils.findRequiredViewAsType(source, 2131363425, "field 'webViewContainer'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, 2131363404, "field 'videoView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // Repeated taps in quick succession call back() only once, because DebouncingOnClickListener
    // ignores clicks that come too soon after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebviewFragment target = this.target;
    // The first unbind sets target to null, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitile = null;
    target.mProgressBar = null;
    target.mWebView = null;
    target.mRightImage = null;
    target.webViewContainer = null;
    target.videoView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
