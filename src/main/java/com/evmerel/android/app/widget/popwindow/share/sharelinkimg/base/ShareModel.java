/*
 * Shareable that also supplies a preview view built for the given parent, a content GUID and a
 * display style.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base;

import android.view.View;
import android.view.ViewGroup;

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.style.ViewStyle;

public interface ShareModel extends Shareable {
    View getShareContentView(ViewGroup viewGroup);

    String getShareContentGuid();

    ViewStyle getStyle();
}
