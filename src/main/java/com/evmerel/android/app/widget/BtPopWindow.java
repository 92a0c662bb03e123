/*
 * Popup that holds the help layout: the constructor inflates pop_window_help through the context's
 * layout inflater service and keeps the root, cast to RelativeLayout, in view.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.evmerel.android.app.R;

public class BtPopWindow extends PopupWindow {

    View view;
    Button ok;

    Context context;
    public BtPopWindow(Context context) {
        this.context = context;
        view = ((RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_window_help, null));
    }

}
