/*
 * Attaches the auction detail screen's title bar, refresh layout, tab strips, pager, scroll
 * container and text views to AuctionFragment2 by id. It also wires the share icon's click to the
 * fragment's share method. unbind reverses this by clearing every assigned field and removing the
 * click listener, and it refuses to run twice.
 */
package com.evmerel.android.app.fragment.auction;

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
  private AuctionFragment2 target;

  /**
   * Kept only so that unbind can remove the click listener from the share icon.
   */
  private View rightImageClickView;

  @UiThread
  public AuctionFragment2_ViewBinding(final AuctionFragment2 target, View source) {
    this.target = target;

    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Looked up as a plain View first because the view needs both a typed field and a click
    // listener. The description names both, so a missing view reports the field and the method.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'share'");
    // The cast is done separately and throws with the field name if the view is not an ImageView.
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageClickView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so rapid repeated taps do not each start a share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.share();
      }
    });
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    // Unlike the list fragments, which receive a SwipeRefreshLayout through a setter, this screen
    // finds its refresh layout in its own layout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.auctionTopBackground = Utils.findRequiredViewAsType(source, R.id.auction_top_background, "field 'auctionTopBackground'", ImageView.class);
    target.auctionTitle = Utils.findRequiredViewAsType(source, R.id.auction_title, "field 'auctionTitle'", TextView.class);
    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.background_layout, "field 'backgroundLayout'", FrameLayout.class);
    target.auctionStatus = Utils.findRequiredViewAsType(source, R.id.auction_status, "field 'auctionStatus'", TextView.class);
    target.auctionTime = Utils.findRequiredViewAsType(source, R.id.auction_time, "field 'auctionTime'", TextView.class);
    target.auctionAward = Utils.findRequiredViewAsType(source, R.id.auction_award, "field 'auctionAward'", TextView.class);
    target.auctionDescription = Utils.findRequiredViewAsType(source, R.id.auction_description, "field 'auctionDescription'", TextView.class);
    target.bottomArrow = Utils.findRequiredViewAsType(source, R.id.bottom_arrow, "field 'bottomArrow'", ImageView.class);
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabstrip, "field 'slidingTab'", SlidingTabLayout.class);
    target.slidingTab1 = Utils.findRequiredViewAsType(source, R.id.tabstrip1, "field 'slidingTab1'", SlidingTabLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
    target.tabstrip1Line = Utils.findRequiredViewAsType(source, R.id.tabstrip1_line, "field 'tabstrip1Line'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PageStripViewPager.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", ScrollChangeView.class);
    target.auctionWriteComment = Utils.findRequiredViewAsType(source, R.id.auction_write_comment, "field 'auctionWriteComment'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionFragment2 target = this.target;
    // Throws on a second call rather than touching a fragment it no longer references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first so the binder no longer holds the fragment, even if the
    // binder itself stays alive.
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

    // The listener captures the fragment, so it must be detached; otherwise the share icon would
    // keep the fragment reachable.
    rightImageClickView.setOnClickListener(null);
    rightImageClickView = null;
  }
}
