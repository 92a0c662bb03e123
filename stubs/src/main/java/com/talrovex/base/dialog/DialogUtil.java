// Stand-in for the base library's DialogUtil (com.talrovex.base.dialog), written for this
// project: shows the permission explanation ("tip") dialog and keeps the dialogs it shows, so the
// permission result handlers can close them.
package com.talrovex.base.dialog;

import android.app.Activity;
import android.app.Dialog;

public final class DialogUtil {
    public static Dialog tipDialog;
    public static Dialog permissionDialog;

    private DialogUtil() {
    }

    /** Shows title and content at the top of the screen, replacing a tip dialog still showing. */
    public static Dialog showTipDialog(Activity activity, String title, String content) {
        if (tipDialog != null && tipDialog.isShowing()) tipDialog.dismiss();
        tipDialog = new PermissionDialog(activity, 0, title, content, true);
        if (!activity.isFinishing()) tipDialog.show();
        return tipDialog;
    }
}
