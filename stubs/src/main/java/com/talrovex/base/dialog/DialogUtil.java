// Stand-in for the base library's DialogUtil (com.talrovex.base.dialog), written for this
// project: shows the permission explanation ("tip") dialog and keeps the dialogs it shows, so the
// permission result handlers can close them.
package com.talrovex.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtil {
    public static Dialog tipDialog;
    public static Dialog permissionDialog;
    /** The permission explanation shown beside the system prompt; the permission callback dismisses it. */
    public static Dialog dialog;

    private DialogUtil() {
    }

    /** Shows title and content at the top of the screen, replacing a tip dialog still showing. */
    public static Dialog showTipDialog(Activity activity, String title, String content) {
        if (tipDialog != null && tipDialog.isShowing()) tipDialog.dismiss();
        tipDialog = new PermissionDialog(activity, 0, title, content, true);
        if (!activity.isFinishing()) tipDialog.show();
        return tipDialog;
    }

    public static void showPermissionDialog(Context context, String title, String content, boolean cancelable) {
        if (dialog != null) dialog.dismiss();
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setCancelable(cancelable).show();
    }
}
