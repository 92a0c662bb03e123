/*
 * Holds the title and time views of a search result row. It inflates the day or night layout
 * according to the stored day-mode setting and tags the view with itself for recycling.
 */
package com.evmerel.android.app.adapters.viewhodler;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;

public class SearchHolder extends ViewHodler {

	public TextView title,time;
	public SearchHolder(Context context) {

		super(context);
		getViewItme();
	}

	@Override
	public SearchHolder getViewItme() {
		
		boolean dayMode = SharedPMananger.getInstance(context).getDayMode();
		if (dayMode) {
			view = View.inflate(context, R.layout.bv_view_itme_search, null);
		}else {
			view = View.inflate(context, R.layout.bv_view_itme_search_night, null);
		}
		
		int px = ScreenSizeUtil.Dp2Px(context, 10);
		int px2= ScreenSizeUtil.Dp2Px(context, 15);
		
		// Unlike the article and comment holders, the padding goes on the root view itself: 15dp
		// sideways and 10dp vertically.
		view.setPadding(px2, px, px2, px);
		
		title = (TextView) view.findViewById(R.id.bv_view_item_search_title);
		time = (TextView) view.findViewById(R.id.bv_view_item_search_time);
		
		view.setTag(this);
		return this;
	}

}
