/*
 * Builds a full-width popup inflated from bt_pop_share, with two option rows and a close row. Both
 * option rows share one click listener supplied by the caller, so the caller tells them apart by
 * view id. The close row only dismisses the window. The window is focusable and has a transparent
 * background drawable. A touch listener on the root treats any release above the bantouView child
 * as a tap outside the panel.
 */
package com.evmerel.android.app.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evmerel.android.app.R;

public class BasePopWindow extends PopupWindow {

    private View contentView;
    private LinearLayout optionOneLayout;
    private LinearLayout optionTwoLayout;
    private LinearLayout closeLayout;

    public BasePopWindow(Context context, View.OnClickListener clickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.bt_pop_share, null);
        optionOneLayout = (LinearLayout) contentView.findViewById(R.id.optionOneLayout);
        optionTwoLayout = (LinearLayout) contentView.findViewById(R.id.optionTwoLayout);
        closeLayout = (LinearLayout) contentView.findViewById(R.id.closeLayout);
        closeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        optionTwoLayout.setOnClickListener(clickListener);
        optionOneLayout.setOnClickListener(clickListener);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A fully transparent ColorDrawable gives the window a background without painting
        // anything behind the panel.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // a touch released above the panel closes the window
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getTop() is measured in bantouView's parent, and getY() is relative to
                // contentView, so the test holds while that parent is contentView. For example,
                // with the panel top at 300 a release at y=120 dismisses and a release at y=450
                // does not.
                int height = contentView.findViewById(R.id.bantouView).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every event, including ACTION_DOWN, so the ACTION_UP of
                // the same gesture is delivered to this listener.
                return true;
            }
        });
    }
}
