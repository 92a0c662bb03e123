/*
 * Connects a CourseSetVerticalViewHolder to its layout by finding the title, recyclerview and
 * see_more views and storing them in the holder's fields. unbind nulls them and may run only once.
 * The buy_one_year view and the adapter are not handled here.
 */
package com.evmerel.android.app.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CourseSetVerticalViewHolder_ViewBinding implements Unbinder {
  private CourseSetVerticalViewHolder target;

  @UiThread
  public CourseSetVerticalViewHolder_ViewBinding(CourseSetVerticalViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.seeMore = Utils.findRequiredViewAsType(source, R.id.see_more, "field 'seeMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSetVerticalViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;
  }
}
