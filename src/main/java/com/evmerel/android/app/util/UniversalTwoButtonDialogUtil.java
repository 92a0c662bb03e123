/*
 * Builds a reusable two-button dialog. The constructor inflates a day or night layout, wires
 * cancel to dismiss and wraps the view in a Dialog; setters then fill in texts and handlers before
 * show.
 */
package com.evmerel.android.app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.android.app.R;

public class UniversalTwoButtonDialogUtil {

	View.OnClickListener cancelListener;
	View.OnClickListener listener;
	TextView title, content;
	Button confirm, cancel;
	Context context;
	Dialog dialog;

	public UniversalTwoButtonDialogUtil(Context context) {
		this.context = context;
		View view ;
		// getDayMode true picks the day layout, otherwise the night one. Both layouts must define
		// the four ids looked up below.
		if(SharedPMananger.getInstance(context).getDayMode()){
			view = LayoutInflater.from(context).inflate(
					R.layout.bv_exchange_defeat_dialog, null);
		}else{
			view = LayoutInflater.from(context).inflate(
					R.layout.bv_exchange_defeat_dialog_night, null);
		}
		title = (TextView) view.findViewById(R.id.bv_exchange_dialog_title);
		content = (TextView) view.findViewById(R.id.bv_exchangeFeat_textview);
		confirm = (Button) view.findViewById(R.id.bv_exchange_defeat_earn_btn);
		cancel = (Button) view.findViewById(R.id.bv_exchange_defeat_cancle_btn);
		// The default cancel handler closes the dialog. The dialog field is assigned further down,
		// which works because a click can only come after show.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.AsyncTaskDialog);
		dialog.setContentView(view);
	}
	
	public void setTitle(String str){
		title.setText(str);
	}
	
	public void setContent(String str){
		content.setText(str);
	}
	
	public void setConfirmButtonText(String str){
		confirm.setText(str);
	}
	
	public void setCancelButtonText(String str){
		cancel.setText(str);
	}
	
	/**
	 * A null listener is ignored, leaving any earlier confirm handler attached.
	 */
	public void setOnConfirmClickListener(View.OnClickListener listener) {
		this.listener = listener;
		if (listener != null) {
			confirm.setOnClickListener(listener);
		}
	}

	/**
	 * Replaces the default dismiss handler, so the given listener must dismiss the dialog itself
	 * if it should close. Passing null leaves cancel with no handler.
	 */
	public void setOnCancelClickListener(View.OnClickListener listener) {
		this.cancelListener = listener;
		cancel.setOnClickListener(cancelListener);
	}
	
	public void show(){
		dialog.show();
	}
	
	public void dismiss(){
		dialog.dismiss();
	}
}
