/*
 * Fills ProTabFragment's view fields from a root view: the refresh layout, the list, the empty or
 * error view, the title bar parts and the purchase area. It also routes clicks on the back view to
 * target.back() through a debouncing listener. The back view is kept in its own field so unbind
 * can detach the listener after the target's fields are nulled.
 */
package com.evmerel.android.app.pro.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.EmptyOrNetErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ProTabFragment_ViewBinding implements Unbinder {
	private ProTabFragment target;

	/**
	 * Kept so unbind can remove the click listener; the target's own back field is nulled
	 * separately.
	 */
	private View backView;

	@UiThread
	public ProTabFragment_ViewBinding(final ProTabFragment target, View source) {
		this.target = target;

		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
		target.mEmtpyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmtpyLayout'", EmptyOrNetErrorView.class);
		target.titlebar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'titlebar'", RelativeLayout.class);
		// Found untyped first because the same view serves as the typed back field and as the
		// click source, so the error message names both the field and the method.
		View view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
		target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
		backView = view;
		// ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.back();
			}
		});
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.divider = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'divider'", TextView.class);
		// Bound as a plain View, so no type check or cast is applied.
		target.titleBarBg = Utils.findRequiredView(source, R.id.title_bar_bg, "field 'titleBarBg'");
		target.proBuyLayout = Utils.findRequiredViewAsType(source, R.id.pro_buy_layout, "field 'proBuyLayout'", LinearLayout.class);
		target.proWords = Utils.findRequiredViewAsType(source, R.id.pro_words, "field 'proWords'", TextView.class);
		target.proWords2 = Utils.findRequiredViewAsType(source, R.id.pro_words2, "field 'proWords2'", TextView.class);
		target.proPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'proPrice'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		ProTabFragment target = this.target;
		// A second unbind throws, because target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mSwipeRefreshLayout = null;
		target.mRecyclerView = null;
		target.mEmtpyLayout = null;
		target.titlebar = null;
		target.back = null;
		target.title = null;
		target.divider = null;
		target.titleBarBg = null;
		target.proBuyLayout = null;
		target.proWords = null;
		target.proWords2 = null;
		target.proPrice = null;

		// Removing the listener drops the anonymous listener's reference to the fragment held by
		// the view.
		backView.setOnClickListener(null);
		backView = null;
	}
}
