/*
 * Shows toasts from any thread. The text toasts need init to have stored the application context,
 * and they do nothing until it has. The reward toast takes its own context instead. Every show
 * goes through runOnMainThread, which runs the work inline on the main thread or posts it to a
 * main-looper handler. The last toast created is kept in a shared static field.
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

public class ToastUtils {


    private static Context appContext;

    private static Toast toast;

    public static void init(Context _appContext) {
        // Stores the application context, which lives as long as the process, so callers may pass
        // any context.
        appContext = _appContext.getApplicationContext();
    }

    /**
     * Bound to the main looper when the class loads, so it works no matter which thread first
     * touches ToastUtils.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized only covers scheduling: when called off the main thread, the runnable runs
     * later on the main thread, after the lock is released, and writes toast there.
     */
    public static synchronized void showShortToast(final CharSequence message) {

        if (appContext == null) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
                // Bottom gravity, raised 170px from the bottom edge.
                toast.setGravity(Gravity.BOTTOM, 0, 170);
                toast.show();
            }
        });
    }

    public static synchronized void showLongToast(final CharSequence message) {
        if (appContext == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 170);
                toast.show();
            }
        });
    }


    public static void runOnMainThread(Runnable runnable) {

        // Comparing threads decides whether a post is needed; on the main thread the work runs at
        // once, before the method returns.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Unlike the text toasts, this uses the context passed in for inflation and for the toast, and
     * needs no init; a null context does nothing.
     */
    public static synchronized void showRewardToast(final Context context, final CharSequence message,final int rewardPoints) {

        if(context == null){
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                toast =  new Toast(context);
                LayoutInflater inflater=LayoutInflater.from(context);//调用LayoutInflater的实例
                View view=inflater.inflate(R.layout.layout_reward_toast,null);//xml布局
                TextView textView = view.findViewById(R.id.title);
                textView.setText(message);

                textView = view.findViewById(R.id.gain_coin_text);//TextView的id
                // The second text view gets a fixed prefix ending in a plus sign, followed by the
                // points, so 5 gives that prefix then 5.
                textView.setText("钛币+"+rewardPoints);
                toast.setView(view);//设置View，直接把这个布局添加进来
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.show();//显示toast
            }
        });
    }
}
