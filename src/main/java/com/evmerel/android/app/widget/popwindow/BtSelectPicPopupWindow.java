/*
 * Popup offering two photo sources: the take-photo and pick-photo rows share the caller's
 * listener, and the cancel row dismisses the window. A touch released above the pop_layout panel
 * also dismisses it. The window fills the width, wraps its height, takes focus, and has a
 * transparent background.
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

public class BtSelectPicPopupWindow extends PopupWindow {
    private View mMenuView;
    private LinearLayout btn_take_photo;
    private LinearLayout btn_pick_photo;
    private LinearLayout btn_cancel;

    public BtSelectPicPopupWindow(Context context, View.OnClickListener clickListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_window_take_photo,null);

        btn_take_photo = (LinearLayout) mMenuView.findViewById(R.id.take_photo_layout);
        btn_pick_photo = (LinearLayout) mMenuView.findViewById(R.id.choose_from_gallery_layout);
        btn_cancel = (LinearLayout) mMenuView.findViewById(R.id.cancel_layout);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置按钮监听
        btn_pick_photo.setOnClickListener(clickListener);
        btn_take_photo.setOnClickListener(clickListener);

        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗口的宽
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        //设置SelectPicPopupWindow弹出窗口的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗口可点击
        this.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        //设置SelectPicPopupWindow弹出窗口的背景
        this.setBackgroundDrawable(dw);

        //mMenuView添加onTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The release point's y inside mMenuView is compared with pop_layout's top. A
                // finger lifted at y 120 while the panel top is at 300 dismisses the window.
                int height = BtSelectPicPopupWindow.this.mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, not only the
                // release that dismisses.
                return true;
            }
        });
    }


    public LinearLayout getBtn_take_photo() {
        return btn_take_photo;
    }

    /**
     * The setters only replace the field. The content view and its click listeners stay on the
     * rows inflated in the constructor.
     */
    public void setBtn_take_photo(LinearLayout btn_take_photo) {
        this.btn_take_photo = btn_take_photo;
    }

    public LinearLayout getBtn_pick_photo() {
        return btn_pick_photo;
    }

    public void setBtn_pick_photo(LinearLayout btn_pick_photo) {
        this.btn_pick_photo = btn_pick_photo;
    }

    public LinearLayout getBtn_cancel() {
        return btn_cancel;
    }

    public void setBtn_cancel(LinearLayout btn_cancel) {
        this.btn_cancel = btn_cancel;
    }
}
