/*
 * Connects AskForHelpFragment's view fields to the views in an inflated layout and disconnects
 * them again. The constructor looks up each view by id in the source view and stores it, typed, in
 * the matching field of the fragment, and unbind sets those fields back to null.
 */
package com.evmerel.android.app.fragment.data;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class AskForHelpFragment_ViewBinding implements Unbinder {
  private AskForHelpFragment target;

  @UiThread
  public AskForHelpFragment_ViewBinding(AskForHelpFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all eight views.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImg'", ImageView.class);
    target.mRightText = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRightText'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mMKLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mMKLoader'", MKLoader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskForHelpFragment target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBack = null;
    target.mClose = null;
    target.mTitle = null;
    target.mRightImg = null;
    target.mRightText = null;
    target.mWebView = null;
    target.mMKLoader = null;
  }
}
