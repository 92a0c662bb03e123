/*
 * Shows short toasts from any thread: plain text ones through the application context, and custom
 * coin or multi-line layouts through a context the caller gives. Each public entry point is
 * synchronized and hands the actual toast work to runOnMainThread. That work then runs on the main
 * looper, either right away or posted. A single static toast field holds the most recent toast.
 * Delayed callbacks on mainHandler compare against that field, so they cancel a toast only if
 * nothing newer has replaced it.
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

import androidx.annotation.StringRes;

import com.evmerel.android.app.R;

public class ToastUtils2 {
    /**
     * Set only by init. The text entry points return silently while it is still null, so init must
     * run before any toast can show.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }


    /**
     * Every show path overwrites this field. It is read and written only on the main thread,
     * because all show and cancel work runs through mainHandler or runOnMainThread.
     */
    private static Toast toast;

    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * When the caller is already on the main thread, the runnable runs synchronously. Otherwise it
     * is queued and runs after the calling method has returned.
     */
    public static void runOnMainThread(final Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    public synchronized static void showShortRes(@StringRes final int messageId) {
        if (appContext == null) {
            return;
        }
        runOnMainThread(() -> showShortResId(messageId));
    }

    /**
     * The context argument is not used. The message goes through showShortMessage and appContext
     * like the other text paths.
     */
    public synchronized static void showShortWithContext(Context context, CharSequence message) {
        runOnMainThread(() -> showShortMessage(message));
    }

    public synchronized static void showShortText2(CharSequence message) {
        if (appContext == null) {
            return;
        }
        runOnMainThread(() -> showShortText(message));
    }

    public synchronized static void showShortCharSequence(CharSequence message) {
        if (appContext == null) {
            return;
        }
        runOnMainThread(() -> showShortSequence(message));
    }

    public synchronized static void showCoinToast(Context context, CharSequence message, int coin) {
        if (context == null) {
            return;
        }
        runOnMainThread(() -> showCoinToastView(context, message, coin));
    }

    public synchronized static void showMultiLineToast(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        runOnMainThread(() -> showMultiLineToastView(context, message));
    }

    /**
     * Any earlier toast is cancelled first, so quick repeated calls replace the message instead of
     * queueing behind it.
     */
    private static void showShortToast(String message) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        // Gravity is bottom, with a 170 pixel offset up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 170);
        toast.show();
        // The delayed callback acts only if the field still holds the toast shown here.
        final Toast shown = toast;
        mainHandler.postDelayed(() -> {
            if (toast == shown) {
                clearShortToast();
            }
        }, 2000);
    }

    /**
     * Unlike the short path, this one does not cancel an earlier toast. Its 3500 ms callback
     * cancels whichever toast the field holds at that time.
     */
    private static void showLongToast(String message) {
        toast = Toast.makeText(appContext, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 0, 170);
        toast.show();
        mainHandler.postDelayed(ToastUtils2::cancelLongToast, 3500);
    }

    /**
     * Cancels the toast and clears the field. cancelLongToast below cancels it but keeps the
     * reference.
     */
    private static void clearShortToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void cancelLongToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private static void showShortResId(@StringRes int messageId) {
        showShortToast(appContext.getString(messageId));
    }

    private static void showShortText(CharSequence message) {
        showShortToast(message.toString());
    }

    private static void showShortSequence(CharSequence message) {
        showShortToast(message.toString());
    }

    private static void showShortMessage(CharSequence message) {
        showShortToast(message.toString());
    }

    public static Toast getToast() {
        return toast;
    }

    private static void showCoinToastView(Context context, CharSequence message, int coin) {
        // Uses the caller's context so the custom layout inflates with that context's theme and
        // resources.
        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_coin, null);
        TextView title = view.findViewById(R.id.title);
        //设置文字内容
        title.setText(message);
        TextView mCoinTv = view.findViewById(R.id.coin);
        // The coin label is a fixed prefix followed by the number, for example coin 5 gives the
        // prefix then "5".
        mCoinTv.setText("钛币+" + coin);

        //设置视图
        toast.setView(view);

        //设置显示的时间，可以使用自带的LENGTH_SHORT与LENGTH_LONG
        toast.setDuration(Toast.LENGTH_SHORT);
        //自定义toast显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        final Toast shown = toast;
        // The toast instance is captured here. After 2000 ms, cancelCoinToast cancels it only if
        // the field still holds this same toast.
        mainHandler.postDelayed(() -> cancelCoinToast(shown), 2000);

    }

    /**
     * If a newer toast has replaced this one in the field, nothing is cancelled. The newer toast's
     * own callback handles it instead.
     */
    private static void cancelCoinToast(Toast shown) {
        if (toast == shown) {
            toast.cancel();
        }
    }

    private static void showMultiLineToastView(Context context, CharSequence message) {
        toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_multi_line_toast, null);
        TextView title = view.findViewById(R.id.title);
        //设置文字内容
        title.setText(message);

        //设置视图
        toast.setView(view);
        //设置显示的时间，可以使用自带的LENGTH_SHORT与LENGTH_LONG
        toast.setDuration(Toast.LENGTH_SHORT);
        //自定义toast显示的位置
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.show();
        final Toast shown = toast;
        // Same replace-check pattern as the coin toast: cancelMultiLineToast cancels after 2000 ms
        // only if this toast is still current.
        mainHandler.postDelayed(() -> cancelMultiLineToast(shown), 2000);

    }

    private static void cancelMultiLineToast(Toast shown) {
        if (toast == shown) {
            toast.cancel();
        }
    }




}
