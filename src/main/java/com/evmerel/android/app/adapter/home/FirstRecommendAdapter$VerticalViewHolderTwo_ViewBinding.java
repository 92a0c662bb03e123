/*
 * Connects VerticalViewHolderTwo to its item layout by id. The constructor resolves five views
 * from source and writes each into the holder field of that name: a title text, a list, a see-more
 * text and two linear layouts. unbind nulls the same fields. The holder's constructor configures
 * recyclerView straight after this runs, so every id must resolve first.
 */
package com.evmerel.android.app.adapter.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FirstRecommendAdapter$VerticalViewHolderTwo_ViewBinding implements Unbinder {
  private FirstRecommendAdapter.VerticalViewHolderTwo target;

  @UiThread
  public FirstRecommendAdapter$VerticalViewHolderTwo_ViewBinding(
      FirstRecommendAdapter.VerticalViewHolderTwo target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
    target.mRecommend = Utils.findRequiredViewAsType(source, R.id.mRecommend_item_set, "field 'mRecommend'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendAdapter.VerticalViewHolderTwo target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so any later unbind call throws instead of clearing
    // twice.
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
    target.mRecommend = null;
    target.titleLayout = null;
  }
}
