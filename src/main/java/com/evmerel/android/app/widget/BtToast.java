/*
 * Shows toasts from any thread by sending each build-and-show step through runOnUiThread. That
 * method runs the step inline on the main thread and otherwise posts it to a main-looper Handler.
 * The variants that use the stored context return silently until init has run. Every variant
 * replaces the shared static toast, which getToast returns as the most recently created one.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.android.app.R;

/**
 * @Description:主要用来实现类似于Toast的提示效果
 */
public class BtToast {
    /**
     * Holds the application context taken in init, so this static field does not keep an activity
     * reference.
     */
    private static Context mContext;
    /**
     * Written inside the runnables on the main thread; when a runnable is posted, the synchronized
     * methods guard only the scheduling, not this write.
     */
    private static Toast toast;
    static Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Long duration, anchored at the bottom with a 170 px vertical offset.
     */
    public static synchronized void makeText(final CharSequence text) {
        if (mContext == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 170);
                toast.show();
            }
        });


    }

    /**
     * Compares the current thread with the main looper's thread; posted work runs later, so the
     * toast may appear after this method returns.
     */
    public static void runOnUiThread(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /**
     * Skips the null check on the stored context and uses the caller's context, so it does not
     * depend on init.
     */
    public static synchronized void makeText(final Context mContext, final CharSequence text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 170);
                toast.show();
            }
        });

    }

    /**
     * Same as makeText(CharSequence) but with the short duration.
     */
    public static synchronized void makeTextShort(final CharSequence text) {
        if (mContext == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 170);
                toast.show();
            }
        });
    }

    /**
     * Shows a short toast even though it shares the makeText name; the string resource is resolved
     * on the main thread when the runnable runs.
     */
    public static synchronized void makeText(final int strRes) {
        if (mContext == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String text = mContext.getString(strRes);
                toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 170);
                toast.show();
            }
        });
    }

    /**
     * Inflates layout_coin, sets the title, and sets the coin text to the literal prefix plus the
     * number, so coin 5 gives "钛币+5". The toast is centred and uses the caller's context, not the
     * one from init.
     */
    public static synchronized void showCoinToast(final Context context, final CharSequence title, final int coin) {
        if (context == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 设置View
                toast = new Toast(context);
                View view = LayoutInflater.from(context).inflate(R.layout.layout_coin, null);
                TextView titleTV = view.findViewById(R.id.title);
                titleTV.setText(title);
                TextView coinTV = view.findViewById(R.id.coin);
                coinTV.setText("钛币+" + coin);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static Toast getToast() {
        return toast;
    }
}
