/*
 * Shows a full-screen logout confirmation popup with a day or a night layout. The cancel button
 * dismisses it, and the exit button runs the listener the caller passes in. A touch that is
 * released above the top of the pop_layout panel also dismisses it. What exiting does is up to the
 * caller's listener; the popup does not dismiss itself when exit is pressed.
 */
package com.evmerel.android.app.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.SharedPMananger;

public class BVExitLoginPopWindows extends PopupWindow {
	private View 	mMenuView;
	private Button  mCancle_btn;
	private Button  mExit_btn;


	public Button getmCancle_btn() {
		return mCancle_btn;
	}

	public void setmCancle_btn(Button mCancle_btn) {
		this.mCancle_btn = mCancle_btn;
	}

	public Button getmExit_btn() {
		return mExit_btn;
	}

	public void setmExit_btn(Button mExit_btn) {
		this.mExit_btn = mExit_btn;
	}

	public BVExitLoginPopWindows(Context context, View.OnClickListener listener) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (SharedPMananger.getInstance(context).getDayMode()) {
			mMenuView = inflater.inflate(R.layout.bv_exitlogin_dialog, null);
		} else {
			mMenuView = inflater.inflate(R.layout.bv_exitlogin_dialog_night,
					null);
		}

		// Both layouts must define these two button ids, because the same lookups run for either
		// one.
		mCancle_btn = (Button) mMenuView.findViewById(R.id.bv_eixtlogin_cancle_btn);
		mExit_btn   = (Button) mMenuView.findViewById(R.id.bv_eixtlogin_btn);

		mCancle_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				BVExitLoginPopWindows.this.dismiss();
			}
		});
		
		// The caller's listener is attached as is, so closing the popup after exit is left to the
		// caller.
		mExit_btn.setOnClickListener(listener);
		
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.mystyle);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The panel's top is read on every touch, so it follows the current layout. Only
				// an ACTION_UP above that top dismisses, and returning true consumes every touch
				// that reaches the root view.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
