/*
 * Finds each view of the product header layout inside a root view and stores it in the matching
 * field of a ProductAdapter.TopViewHolder, then clears those fields on unbind. The constructor
 * runs first, on the UI thread, with the inflated header as source. unbind can succeed only once,
 * because the first call nulls the target and a second call throws. Each lookup checks both the id
 * and the view's class, so a layout that lacks an id or uses another widget type fails while the
 * holder is being built, not later when a field is read.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ListViewEx;

public class ProductAdapter$TopViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null once unbind has run, and that is how a repeated unbind is
   * detected.
   */
  private ProductAdapter.TopViewHolder target;

  /**
   * source must contain every id listed below; no lookup here is optional.
   */
  @UiThread
  public ProductAdapter$TopViewHolder_ViewBinding(ProductAdapter.TopViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when source has no such id or the
    // view found is not the requested class.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.founder = Utils.findRequiredViewAsType(source, R.id.founder, "field 'founder'", TextView.class);
    target.stage = Utils.findRequiredViewAsType(source, R.id.stage, "field 'stage'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.financingIntention = Utils.findRequiredViewAsType(source, R.id.financing_intention, "field 'financingIntention'", TextView.class);
    target.numberOfHot = Utils.findRequiredViewAsType(source, R.id.number_of_hot, "field 'numberOfHot'", TextView.class);
    target.lookGood = Utils.findRequiredViewAsType(source, R.id.look_good, "field 'lookGood'", LinearLayout.class);
    target.notLookGood = Utils.findRequiredViewAsType(source, R.id.not_look_good, "field 'notLookGood'", LinearLayout.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.productLinkLayout = Utils.findRequiredViewAsType(source, R.id.product_link_layout, "field 'productLinkLayout'", LinearLayout.class);
    target.productLink = Utils.findRequiredViewAsType(source, R.id.product_link, "field 'productLink'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    target.productContent = Utils.findRequiredViewAsType(source, R.id.product_content, "field 'productContent'", LinearLayout.class);
    // The view at article_list must be a ListViewEx or a subclass of it; a plain ListView there
    // would fail the class check.
    target.articleList = Utils.findRequiredViewAsType(source, R.id.article_list, "field 'articleList'", ListViewEx.class);
    target.clickToSeeMoreReport = Utils.findRequiredViewAsType(source, R.id.click_to_see_more_report, "field 'clickToSeeMoreReport'", TextView.class);
    target.noReportLayout = Utils.findRequiredViewAsType(source, R.id.no_report_layout, "field 'noReportLayout'", LinearLayout.class);
    target.isRecommend = Utils.findRequiredViewAsType(source, R.id.is_recommend, "field 'isRecommend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductAdapter.TopViewHolder target = this.target;
    // The target is copied into a local and the field is nulled before the views are cleared, so a
    // second call fails at once with IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the header's view tree be released even while the holder
    // object is still reachable.
    target.icon = null;
    target.title = null;
    target.founder = null;
    target.stage = null;
    target.description = null;
    target.time = null;
    target.financingIntention = null;
    target.numberOfHot = null;
    target.lookGood = null;
    target.notLookGood = null;
    target.hint = null;
    target.imageLayout = null;
    target.introduction = null;
    target.productLinkLayout = null;
    target.productLink = null;
    target.tagLayout = null;
    target.productContent = null;
    target.articleList = null;
    target.clickToSeeMoreReport = null;
    target.noReportLayout = null;
    target.isRecommend = null;
  }
}
