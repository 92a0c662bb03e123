package com.evmerel.android.app.presenter;

import android.content.Context;

import com.evmerel.android.app.activities.OperatorView;

/**
 * Subclasses read view and context directly, so attachView must run before any load.
 */
public class BasePresenter<T extends OperatorView> implements IPresenter<T> {
	public T view;
	/** The same view, under the name the older presenters read. */
	public T operatorView;
	public Context context;

	@Override
	public void attachView(T view, Context context) {
		this.view = view;
		this.operatorView = view;
		this.context = context;
	}

	void load() {
	}

}
