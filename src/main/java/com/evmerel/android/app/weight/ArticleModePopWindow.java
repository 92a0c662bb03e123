/*
 * Builds a bottom popup menu with a day layout or a night layout, picked by the day-mode flag from
 * SharedPMananger. After construction it exposes the collect text, the collect image and the mode
 * image so callers can update them. The constructor inflates the view and shifts the mode layout
 * right by a share of the screen width. It then sets the popup's size, focus, animation and
 * background, and showPow places it above the bottom edge.
 */
package com.evmerel.android.app.weight;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;

public class ArticleModePopWindow extends PopupWindow{

	private Context mContext;
	private View mMenuView;
	private TextView collect_text;
	ImageView collect_img,mode_img;
	
	public TextView getCollect_text() {
		return collect_text;
	}


	public void setCollect_text(TextView collect_text) {
		this.collect_text = collect_text;
	}


	public ImageView getCollect_img() {
		return collect_img;
	}


	public void setCollect_img(ImageView collect_img) {
		this.collect_img = collect_img;
	}


	public ImageView getMode_img() {
		return mode_img;
	}


	public void setMode_img(ImageView mode_img) {
		this.mode_img = mode_img;
	}


	@SuppressWarnings("deprecation")
	public ArticleModePopWindow(Context context){
		mContext = context;
		LayoutInflater inflater = (LayoutInflater)context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both layouts must contain bv_mode_layout, collect_text, collect_img and day_img, because
		// the lookups below use the same ids whichever layout is inflated.
		if(SharedPMananger.getInstance(context).getDayMode()){
			mMenuView = inflater.inflate(R.layout.bv_mode_popwindow, null);
		}else{
			mMenuView = inflater.inflate(R.layout.bv_mode_popwindow_night, null);
		}
		
		RelativeLayout  mode_layout = (RelativeLayout) mMenuView.findViewById(R.id.bv_mode_layout);
		
		collect_text = (TextView) mMenuView.findViewById(R.id.collect_text);
		
		collect_img = (ImageView) mMenuView.findViewById(R.id.collect_img);
		
		mode_img = (ImageView) mMenuView.findViewById(R.id.day_img);
		
		// The cast holds only while bv_mode_layout's parent in the layout is a RelativeLayout,
		// since the parent decides the LayoutParams type.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mode_layout.getLayoutParams();
		// The multiplication runs before the integer division, so the margin keeps its precision:
		// on a 1080 px wide screen, 1080 * 135 = 145800, and 145800 / 640 = 227 px.
		params.leftMargin = ScreenSizeUtil.getScreenWidth(context) * 135/640;
		mode_layout.setLayoutParams(params);
		
		
		setContentView(mMenuView);
		setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		setHeight(ScreenSizeUtil.Dp2Px(mContext,100));
		setFocusable(true);
		setAnimationStyle(R.style.mystyle);
		// A fully transparent background, so only the inflated layout is visible behind the
		// popup's content.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		
	}
	
	/**
	 * The view only supplies the window to attach to; the popup is anchored at the bottom with a
	 * 44 dp upward offset.
	 */
	public void showPow(View view){
		this.showAtLocation(view, Gravity.BOTTOM, 0,ScreenSizeUtil.Dp2Px(mContext, 44));
	}
	
}
