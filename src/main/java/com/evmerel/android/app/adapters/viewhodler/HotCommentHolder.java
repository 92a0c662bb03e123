/*
 * Holds the content, author and article-title views of a hot comment row. It inflates the day or
 * night layout picked by the stored day-mode flag and tags the view with itself for later reuse.
 */
package com.evmerel.android.app.adapters.viewhodler;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.util.ScreenSizeUtil;
import com.evmerel.android.app.util.SharedPMananger;

public class HotCommentHolder extends ViewHodler {
	
	public TextView person,content,articleName;
	
	public HotCommentHolder(Context context) {

		super(context);
		getViewItme();
	}

	@Override
	public HotCommentHolder getViewItme() {
		boolean dayMode = SharedPMananger.getInstance(context).getDayMode();
		if (dayMode) {
			view = View.inflate(context, R.layout.bv_view_itme_hot_comment, null);
		}else {
			view = View.inflate(context, R.layout.bv_view_itme_hot_comment_night, null);
		}
		
		LinearLayout linea = (LinearLayout) view.findViewById(R.id.bv_view_item_hot_commen);
		int px = ScreenSizeUtil.Dp2Px(context, 10);
		int px1 = ScreenSizeUtil.Dp2Px(context, 15);
		
		// Horizontal padding is 15dp and vertical padding is 10dp, converted to pixels through
		// Dp2Px and applied to the inner LinearLayout rather than the root.
		linea.setPadding(px1, px, px1, px);
		
		content = (TextView) view.findViewById(R.id.bv_view_item_hot_comment_content);
		person = (TextView) view.findViewById(R.id.bv_view_item_hot_comment_person);
		articleName = (TextView) view.findViewById(R.id.bv_view_item_hot_comment_article);
		
		view.setTag(this);
		return this;
	}
}
