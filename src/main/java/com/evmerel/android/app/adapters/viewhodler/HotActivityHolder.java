/*
 * Holds the image and title views of a hot activity row. It inflates the day or night layout
 * according to the stored day-mode setting, then tags the view with itself so the adapter can
 * recover it from a recycled row.
 */
package com.evmerel.android.app.adapters.viewhodler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.SharedPMananger;

public class HotActivityHolder extends ViewHodler {

	public ImageView image;
	public TextView title;
	
	public HotActivityHolder(Context context) {
		
		// Must run before getViewItme so that context is set when the layout is inflated.
		super(context);
		getViewItme();
	}
	
	@Override
	public HotActivityHolder getViewItme() {
		
		boolean dayMode = SharedPMananger.getInstance(context).getDayMode();
		if (dayMode) {
			view = View.inflate(context, R.layout.bv_view_itme_hot_activity, null);
		}else {
			view = View.inflate(context, R.layout.bv_view_itme_hot_activity_night, null);
		}
		
		image = (ImageView) view.findViewById(R.id.bv_view_item_hot_activity_image);
		title = (TextView) view.findViewById(R.id.bv_view_item_hot_activity_title);
		
		view.setTag(this);
		return this;
	}
}
