package com.evmerel.android.app.util;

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

}
