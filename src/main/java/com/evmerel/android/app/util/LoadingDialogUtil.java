/*
 * Creates a MessageDialog with the loading style and message, shows it, and returns it so the
 * caller can dismiss it later.
 */
package com.evmerel.android.app.util;

import android.app.Dialog;
import android.content.Context;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MessageDialog;

public class LoadingDialogUtil {

    public static Dialog showLoadingDialog(Context context) {
        Dialog dialog = new MessageDialog(context, R.style.dialog_loading, "正在加载...");
        dialog.show();
        return dialog;
    }

}
