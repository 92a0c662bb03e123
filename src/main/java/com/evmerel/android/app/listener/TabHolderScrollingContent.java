/*
 * Defines one method that receives a scroll height and a header height for adjusting scroll.
 */
package com.evmerel.android.app.listener;

public interface TabHolderScrollingContent {
    void adjustScroll(int scrollHeight, int headerHeight);
}
