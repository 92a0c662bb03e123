/*
 * Detects the soft keyboard opening or closing in an activity by comparing the window's visible
 * height on each global layout pass. The constructor registers a layout listener on the decor
 * view's tree. setListener builds an instance and attaches a callback, whose keyBoardShow or
 * keyBoardHide receives the height change in pixels.
 */
package com.evmerel.android.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    private View decorView;

    /**
     * Visible height at the last accepted change; 0 means nothing has been measured yet, so the
     * first layout pass only records a baseline.
     */
    int lastHeight;

    private OnSoftKeyBoardChangeListener changeListener;


    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        //获取View树
        ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //计算出可见屏幕的高度
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                //可见区域高度
                int h = rect.height();
                //首次记录高度；高度未变化则忽略
                if (lastHeight == 0) {
                    lastHeight = h;
                    return;
                }
                if (lastHeight == h) {
                    return;
                }

                // Only a change of more than 200 pixels counts: a drop from 1800 to 1100 reports a
                // show with 700. Smaller changes leave lastHeight as it is, so they add up against
                // the old baseline until they pass the threshold.
                if (lastHeight - h > 200) {
                    if (changeListener != null) {
                        changeListener.keyBoardShow(lastHeight - h);
                    }
                    lastHeight = h;
                    return;
                }

                if (h - lastHeight > 200) {
                    if (changeListener != null) {
                        changeListener.keyBoardHide(h - lastHeight);
                    }
                    lastHeight = h;
                }
            }
        });

    }

    /**
     * The new instance is kept alive only by its layout listener on the view tree, and nothing
     * here ever unregisters it.
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.setOnSoftKeyBoardChangeListener(listener);
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
