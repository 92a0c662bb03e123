/*
 * Fills the ten view fields of FindArticleRecommendAdapter.ViewHolder from a card view and nulls
 * them on unbind. Construction fails on the first id that is missing or has the wrong type, naming
 * the field. The target is dropped on unbind, so a second unbind throws IllegalStateException.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FindArticleRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindArticleRecommendAdapter.ViewHolder target;

  @UiThread
  public FindArticleRecommendAdapter$ViewHolder_ViewBinding(FindArticleRecommendAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required; the card layout must hold all ten ids with these exact types,
    // including the stock strip and tags that the adapter may hide.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.numberOfScan = Utils.findRequiredViewAsType(source, R.id.number_of_scan, "field 'numberOfScan'", TextView.class);
    // stockLayout is a LinearLayout; the adapter toggles its visibility and holder notify reads it
    // to decide whether to update the rate.
    target.stockLayout = Utils.findRequiredViewAsType(source, R.id.stock_layout, "field 'stockLayout'", LinearLayout.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", TextView.class);
    target.stockName = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'stockName'", TextView.class);
    target.stockRate = Utils.findRequiredViewAsType(source, R.id.stock_rate, "field 'stockRate'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", ImageView.class);
    target.bottomEndTag = Utils.findRequiredViewAsType(source, R.id.bottom_end_tag, "field 'bottomEndTag'", TextView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindArticleRecommendAdapter.ViewHolder target = this.target;
    // Clearing the target before nulling fields marks the binding as spent, so a repeated unbind
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor set, so the holder keeps no views after unbind.
    target.image = null;
    target.title = null;
    target.numberOfScan = null;
    target.stockLayout = null;
    target.stock = null;
    target.stockName = null;
    target.stockRate = null;
    target.tag = null;
    target.bottomEndTag = null;
    target.playIcon = null;
  }
}
