/*
 * Fills 21 view fields of AuctionFragment2 from the inflated layout and sends clicks on the
 * right_image view to target.share(). unbind clears the same 21 fields and detaches that click
 * listener. The right image is the only view that is both a field and a click source, so it is
 * looked up untyped first and kept in rightImageView.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ScrollChangeView;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public class AuctionFragment2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value means the bindings are gone.
   */
  private AuctionFragment2 target;

  /**
   * Held only so unbind can remove the click listener from the same view.
   */
  private View rightImageView;

  @UiThread
  public AuctionFragment2_ViewBinding(final AuctionFragment2 target, View source) {
    this.target = target;

    View view;
    // The field leftImage takes the view whose id is back; the description string names the field,
    // not the id.
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up as a plain View because it serves both the field and the share click; castView
    // then checks that it is an ImageView, throwing if not, before assigning it.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'share'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageView = view;
    // Clicks are debounced, and the anonymous listener holds the final target until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    // Each of the following lookups is required: a missing id or wrong type throws, and the error
    // names the field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.auctionTopBackground = Utils.findRequiredViewAsType(source, R.id.auction_top_background, "field 'auctionTopBackground'", ImageView.class);
    target.auctionTitle = Utils.findRequiredViewAsType(source, R.id.auction_title, "field 'auctionTitle'", TextView.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", FrameLayout.class);
    target.auctionStatus = Utils.findRequiredViewAsType(source, R.id.auction_status, "field 'auctionStatus'", TextView.class);
    target.auctionTime = Utils.findRequiredViewAsType(source, R.id.auction_time, "field 'auctionTime'", TextView.class);
    target.auctionAward = Utils.findRequiredViewAsType(source, R.id.auction_award, "field 'auctionAward'", TextView.class);
    target.auctionDescription = Utils.findRequiredViewAsType(source, R.id.auction_description, "field 'auctionDescription'", TextView.class);
    target.bottomArrow = Utils.findRequiredViewAsType(source, R.id.bottom_arrow, "field 'bottomArrow'", ImageView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'slidingTab'", SlidingTabLayout.class);
    target.slidingTab1 = Utils.findRequiredViewAsType(source, R.id.sliding_tab1, "field 'slidingTab1'", SlidingTabLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.tabstrip1Line = Utils.findRequiredViewAsType(source, R.id.tabstrip1_line, "field 'tabstrip1Line'", TextView.class);
    // viewPager and nestedScrollview are cast to the app's own widget types, so the layout must
    // declare those classes or their subclasses.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", PageStripViewPager.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", ScrollChangeView.class);
    target.auctionWriteComment = Utils.findRequiredViewAsType(source, R.id.auction_write_comment, "field 'auctionWriteComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionFragment2 target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.rightImage = null;
    target.idRightText = null;
    target.titleBar = null;
    target.swipeRefreshLayout = null;
    target.auctionTopBackground = null;
    target.auctionTitle = null;
    target.backgroundLayout = null;
    target.auctionStatus = null;
    target.auctionTime = null;
    target.auctionAward = null;
    target.auctionDescription = null;
    target.bottomArrow = null;
    target.slidingTab = null;
    target.slidingTab1 = null;
    target.header = null;
    target.tabstrip1Line = null;
    target.viewPager = null;
    target.nestedScrollview = null;
    target.auctionWriteComment = null;

    // Removing the listener ends the view's hold on the fragment through the click handler.
    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
