/*
 * Binds the Activity's views with ButterKnife on load; the context must be an Activity.
 */
package com.evmerel.android.app.presenter;

import android.app.Activity;

import butterknife.ButterKnife;

public class ViewBindPresenter extends BasePresenter {
	@Override
	public void load() {
		super.load();
		//bind the views with ButterKnife
		ButterKnife.bind((Activity) context);
	}
}
