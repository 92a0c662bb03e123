/*
 * Shows a dialog with a given theme whose layout holds a text view filled with the message passed
 * at construction. The layout is inflated and the text set in onCreate, which runs once before the
 * dialog is first shown.
 */
package com.evmerel.android.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.R;

public class MessageDialog extends Dialog {

    private Context context;
    private String message;
    private TextView messageView;
    public MessageDialog(Context context, int themeResId,String message) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so layout parameters on the layout's root that depend on a
        // parent are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_message_dialog,null);
        setContentView(contentView);
        messageView = contentView.findViewById(R.id.dialog_message);
        messageView.setText(message);
    }
}
