/*
 * Base for full-width bottom popups shown over a BaseActivity. The constructor sizes the window,
 * makes it focusable, runs the onInitView hook and dims the host window to 0.75 alpha. Its dismiss
 * listener restores alpha 1 and then calls onChildDismiss, so subclasses fill in content and
 * cleanup through those two hooks. The context must be a BaseActivity, because both the
 * constructor and darkenBackgroud cast it.
 */
package com.evmerel.android.app.widget.popwindow.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.util.ScreenUtils;

/**
 * contains some basic popWindow functions
 */

public class BasePopWindow extends PopupWindow implements View.OnKeyListener {
    protected Context mContext;

    public BasePopWindow(Context context) {
        this.mContext = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int screenHeight;
        // When a navigation bar is reported, the height stays the plain screen height; otherwise
        // the real navigation bar height is added on top of it.
        if(ScreenUtils.hasNavigationBar(((BaseActivity) context).getWindow())){
            screenHeight = ScreenUtils.getScreenHeight();
        }else{
            screenHeight = ScreenUtils.getScreenHeight() + ScreenUtils.getNavigationBarHeightReal(context);
        }
        this.setHeight(screenHeight);
        // With clipping off, the window may be drawn past the screen edges, so the computed height
        // is not cut back.
        this.setClippingEnabled(false);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        onInitView(context);
        darkenBackgroud(context, 0.75f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(context, 1f);
                onChildDismiss();
            }
        });
        this.setAnimationStyle(R.style.AnimBottom);
    }

    protected void onInitView(Context context) {
    }

    /**
     * Sets the host window's alpha along with FLAG_DIM_BEHIND. It is called with 0.75 while the
     * popup is still being built, before it is shown, and with 1 on dismiss.
     */
    protected void darkenBackgroud(Context context, Float bgcolor) {
        Activity currentActivity = (BaseActivity) context;
        WindowManager.LayoutParams lp = currentActivity.getWindow().getAttributes();
        lp.alpha = bgcolor;
        currentActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        currentActivity.getWindow().setAttributes(lp);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back dismisses the popup, but false is returned so the key event still reaches other
        // handlers.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        }
        return false;
    }

    protected void onChildDismiss() {

    }
}
