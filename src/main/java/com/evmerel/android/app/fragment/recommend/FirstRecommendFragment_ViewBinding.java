/*
 * Fills a FirstRecommendFragment's refresh layout, recycler view, title bar and title fields from
 * an inflated view, and clears them again in unbind.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FirstRecommendFragment_ViewBinding implements Unbinder {
  private FirstRecommendFragment target;

  @UiThread
  public FirstRecommendFragment_ViewBinding(FirstRecommendFragment target, View source) {
    this.target = target;

    // Here the view with id swipe_refresh must be a SmartRefreshLayout. The author and tag
    // bindings expect a SwipeRefreshLayout under the same id. A view of the wrong type makes the
    // lookup fail, naming the quoted field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'titleBar'", RelativeLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRecommendFragment target = this.target;
    // unbind is allowed once only; a second call throws IllegalStateException because target is
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.titleBar = null;
    target.title = null;
  }
}
