/*
 * Holds the image, title and time views of a hot article row. Like the other holders, it inflates
 * the day or night layout chosen by the stored day-mode flag and tags the view with itself for
 * reuse.
 */
package com.evmerel.android.app.adapters.viewhodler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;

public class HotArticleHolder extends ViewHodler {

	public ImageView image;
	public TextView title,time;
	
	public HotArticleHolder(Context context) {
		
		super(context);
		getViewItme();
	}
	
	@Override
	public HotArticleHolder getViewItme() {
		boolean dayMode = SharedPMananger.getInstance(context).getDayMode();
		if (dayMode) {
			view = View.inflate(context, R.layout.bv_view_itme_hot_article, null);
		}else {
			view = View.inflate(context, R.layout.bv_view_itme_hot_article_night, null);
		}
		LinearLayout linea = (LinearLayout) view.findViewById(R.id.bv_view_item_hot_article);
		int px = ScreenSizeUtil.Dp2Px(context, 10);
		int px1 = ScreenSizeUtil.Dp2Px(context, 15);
		
		// Padding is set in code on the inner LinearLayout: 15dp left and right, 10dp top and
		// bottom, both converted to pixels for this screen by Dp2Px.
		linea.setPadding(px1, px, px1, px);
		
		image = (ImageView) view.findViewById(R.id.bv_view_item_hot_article_image);
		title = (TextView) view.findViewById(R.id.bv_view_item_hot_article_title);
		time = (TextView) view.findViewById(R.id.bv_view_item_hot_article_time);
		
		view.setTag(this);
		return this;
	}
}
