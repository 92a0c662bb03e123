package com.evmerel.android.app.weight;

import android.content.Context;

import com.evmerel.android.app.widget.MessageDialog;

/**
 * The loading dialog of the older screens: a message dialog ("加载中", "正在搜索", ...).
 */
public class LoadingDialog extends MessageDialog {

    public LoadingDialog(Context context, int themeResId, String message) {
        super(context, themeResId, message);
    }
}
