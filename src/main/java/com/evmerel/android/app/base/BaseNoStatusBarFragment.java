/*
 * Base for pages that leave the status bar untouched when shown.
 */
package com.evmerel.android.app.base;

public abstract class BaseNoStatusBarFragment extends BaseFragment {

    @Override
    protected void setStatusBar() {

    }
}
