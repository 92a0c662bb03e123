/*
 * A full-width popup built from the bv_select_pic_popup layout, whose camera, album and cancel
 * views all share one click listener. The listener tells them apart by view id.
 */
package com.evmerel.android.app.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evmerel.android.app.R;

/**
 * The avatar picker's popup: camera, album and cancel, each handed to the screen's listener.
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Context context, View.OnClickListener listener) {
		View view = LayoutInflater.from(context).inflate(R.layout.bv_select_pic_popup, null);
		view.findViewById(R.id.add_image_from_camera).setOnClickListener(listener);
		view.findViewById(R.id.add_image_from_photo).setOnClickListener(listener);
		view.findViewById(R.id.add_image_from_cancle).setOnClickListener(listener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the popup take the back key, and the transparent background
		// drawable lets PopupWindow close on an outside touch.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}
}
