/*
 * Assigns the eight views of AskForHelpFragment's web page layout to that fragment's fields by
 * resource id when constructed, and sets all eight back to null on unbind. As its annotation
 * states, the constructor is meant to run on the UI thread, with source being the inflated layout.
 */
package com.evmerel.android.app.data.fragment;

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
import com.evmerel.android.app.widget.MyMKLoader;

public class AskForHelpFragment_ViewBinding implements Unbinder {
    private AskForHelpFragment target;

    @UiThread
    public AskForHelpFragment_ViewBinding(AskForHelpFragment target, View source) {
        this.target = target;

        // Each lookup fails if source has no view with that id or the view is not of the named
        // class; the quoted string names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", TextView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.close, "field 'mClose'", TextView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mRightImg = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'mRightImg'", ImageView.class);
        target.mRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'mRightText'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.id_webview, "field 'mWebView'", WebView.class);
        target.mMKLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mMKLoader'", MyMKLoader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AskForHelpFragment target = this.target;
        // Unbinding twice throws here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field keeps the fragment from holding on to views of a layout that has
        // been released.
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
