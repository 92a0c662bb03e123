package com.evmerel.android.app.util;

import android.app.Dialog;
import android.content.Context;

/**
 * Shows the loading dialog of a request; the caller dismisses the returned dialog.
 */
public class LoadingDialogHelper {

    public static Dialog createLoadingDialog(Context context) {
        return LoadingDialogUtil.showLoadingDialog(context);
    }
}
