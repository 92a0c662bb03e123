/*
 * Reports the soft-keyboard height of an Activity through an invisible popup. The popup has zero
 * width, full height and adjust-resize input mode, so the keyboard shrinks it. Each layout pass
 * compares the visible frame's bottom with the largest bottom seen so far. The difference goes to
 * the listener as the keyboard height.
 */
package com.evmerel.android.app.stock.market.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {

    private Activity activity;
    private View contentView;
    private HeightListener listener;
    private int maxHeight;

    public HeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        contentView = new View(activity);
        setContentView(contentView);

        // The popup's own content view is observed, so onGlobalLayout runs whenever the popup is
        // resized by the keyboard.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Transparent background and zero width keep the popup from covering or drawing over the
        // activity.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

    }

    public HeightProvider show() {
        if (!isShowing()) {
            View decorView = activity.getWindow().getDecorView();
            // showAtLocation is posted to the decor view's queue rather than called directly, so
            // it runs on a later pass of the UI thread's message loop.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);

        int fh = rect.bottom;
        // maxHeight starts at 0 and only grows, so the first layout with the keyboard hidden sets
        // the baseline.
        if (fh > maxHeight) {
            maxHeight = fh;
        }
        // Example: with a baseline of 2000 and a current bottom of 1200, the listener gets 800;
        // with the keyboard closed it gets 0.
        int keyboard = maxHeight - fh;
        if (listener != null) {
            listener.onHeightChanged(keyboard);
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
