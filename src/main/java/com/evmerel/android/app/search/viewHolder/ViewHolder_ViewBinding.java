/*
 * Connects a search-result ViewHolder to its row layout: the constructor looks up seven views in
 * the source view by id and stores each in a field of the holder, and unbind later nulls those
 * fields so the holder stops referencing the views.
 */
package com.evmerel.android.app.search.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view found has another type.
    target.tag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'tag'", TextView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'header'", RelativeLayout.class);
    target.watchMore = Utils.findRequiredViewAsType(source, R.id.id_watch_more, "field 'watchMore'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.id_line, "field 'line'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.id_green_circle, "field 'mDot'", ImageView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    // A second unbind finds target already null and throws, since the first call cleared it before
    // nulling the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag = null;
    target.header = null;
    target.watchMore = null;
    target.line = null;
    target.mTitle = null;
    target.mDot = null;
    target.mTime = null;
  }
}
