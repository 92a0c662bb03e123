/*
 * Subclasses of BaseFragment that override setStatusBar with an empty body, so no status bar setup
 * runs.
 */
package com.evmerel.android.app.fragment;

/**
 * 不需要StatusBar的Fragment
 */
public abstract class BaseNoStatusBarFragment extends BaseFragment {
    @Override
    protected void setStatusBar() {
    
    }
}
