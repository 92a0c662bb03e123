/*
 * Registers itself as a global layout listener on the root view when constructed, and on each
 * layout compares the root view's height with the window's visible frame. Only changes of state
 * are reported: a layout that leaves the keyboard open or closed tells nobody, so listeners hear
 * one opening before each closing.
 */
package com.evmerel.android.app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens (with its height) or closes, from the visible
 * height of the window that holds the watched view.
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        /**
         * Empty by default, so a listener that only cares about the keyboard opening implements
         * one method.
         */
        default void onSoftKeyboardClosed() {
        }
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private final View activityRootView;
    private boolean softKeyboardOpened;

    public SoftKeyboardStateHelper(View activityRootView) {
        this.activityRootView = activityRootView;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(visible);
        int heightDiff = activityRootView.getRootView().getHeight() - visible.height();
        // More than a quarter of the screen hidden counts as the keyboard.
        boolean open = heightDiff > activityRootView.getRootView().getHeight() / 4;
        // For a 2000 px root view with 1200 px visible, heightDiff is 800, above 500, so the
        // keyboard counts as open and listeners get 800.
        if (open && !softKeyboardOpened) {
            softKeyboardOpened = true;
            // Iterates over a copy so a listener may add or remove listeners inside its callback
            // without breaking the loop.
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardOpened(heightDiff);
            }
        } else if (!open && softKeyboardOpened) {
            softKeyboardOpened = false;
            for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }
}
