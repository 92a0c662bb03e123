package com.evmerel.android.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.evmerel.android.app.R;
import com.evmerel.android.app.weight.LoadingDialog;

public class DialogUtil {
    public static Dialog dialog;

    /**
     * One shared dialog: any showing one is dismissed first. The dialog is shown only when the
     * network check passes but is returned either way. Exceptions are swallowed.
     */
    public static Dialog showLoadingDialog(Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new LoadingDialog(context, R.style.AsyncTaskDialog,
                    "正在加载...");
            TLog.i("DialogUtil", "showLoadingDialog:context:" + context + ",dialog:" + dialog);
            if (NetWorkCheckUtil.getInstance().checkNet()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /** The older screens' loading dialog with its message; the caller shows it. */
    public static LoadingDialog createDialog(Context context, String message) {
        return new LoadingDialog(context, R.style.AsyncTaskDialog, message);
    }

    /** Tells that goods can't be exchanged at the moment (the shop is closed for review). */
    public static Dialog getNoExchangeDialog(Context context) {
        return new AlertDialog.Builder(context).setMessage("暂时无法兑换，请稍后再试")
                .setPositiveButton("确定", null).create();
    }

    /** Tells that this version must be updated; its button leaves the app. */
    public static Dialog getUpdateDialog(final Activity activity) {
        return new AlertDialog.Builder(activity).setMessage("当前版本已停止使用，请更新到最新版本")
                .setPositiveButton("确定", (d, which) -> activity.finish()).create();
    }
}
