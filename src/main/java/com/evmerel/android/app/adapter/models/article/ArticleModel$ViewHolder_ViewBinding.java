/*
 * Connects an ArticleModel.ViewHolder's eight view fields to the views with matching ids under a
 * root view, and releases them again. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's class name and builds it, and the constructor then fills every field.
 * unbind clears the fields.
 */
package com.evmerel.android.app.adapter.models.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ArticleModel$ViewHolder_ViewBinding implements Unbinder {
  private ArticleModel.ViewHolder target;

  public ArticleModel$ViewHolder_ViewBinding(ArticleModel.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, and the
    // message names the field. A layout change therefore fails when the views are connected, not
    // later.
    target.idTag = Utils.findRequiredViewAsType(source, R.id.id_tag, "field 'idTag'", TextView.class);
    target.idWatchMore = Utils.findRequiredViewAsType(source, R.id.id_watch_more, "field 'idWatchMore'", TextView.class);
    target.idHeader = Utils.findRequiredViewAsType(source, R.id.id_header, "field 'idHeader'", RelativeLayout.class);
    target.idDivider = Utils.findRequiredViewAsType(source, R.id.id_divider, "field 'idDivider'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.id_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'time'", TextView.class);
    target.numOfScan = Utils.findRequiredViewAsType(source, R.id.id_num_scan, "field 'numOfScan'", TextView.class);
  }

  @Override
  public void unbind() {
    ArticleModel.ViewHolder target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idTag = null;
    target.idWatchMore = null;
    target.idHeader = null;
    target.idDivider = null;
    target.image = null;
    target.title = null;
    target.time = null;
    target.numOfScan = null;
  }
}
