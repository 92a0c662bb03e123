/*
 * Base holder for the context and the row view that subclasses fill in getViewItme; this version
 * only returns itself.
 */
package com.evmerel.android.app.adapters.viewhodler;

import android.content.Context;
import android.view.View;

public class ViewHodler implements IViewHolder {

	public View view;
	Context context;
	
	public ViewHodler(Context context) {
		this.context = context;
	}

	@Override
	public IViewHolder getViewItme() {
		return this;
	}

}
