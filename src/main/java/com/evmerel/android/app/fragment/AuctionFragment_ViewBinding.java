/*
 * Binds seven view fields of AuctionFragment, covering the title bar views, the swipe layout and
 * the RecyclerView, to the inflated layout and routes clicks on right_image to target.share();
 * unbind nulls all seven and detaches that listener.
 */
package com.evmerel.android.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class AuctionFragment_ViewBinding implements Unbinder {
  private AuctionFragment target;

  /**
   * Kept so unbind can clear the click listener on the exact view it was set on.
   */
  private View rightImageView;

  @UiThread
  public AuctionFragment_ViewBinding(final AuctionFragment target, View source) {
    this.target = target;

    View view;
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.back, "field 'leftImage'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Fetched untyped because it is both the rightImage field and the share click source; castView
    // then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.right_image, "field 'rightImage' and method 'share'");
    target.rightImage = Utils.castView(view, R.id.right_image, "field 'rightImage'", ImageView.class);
    rightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // Each remaining lookup throws if the id is missing or the view type differs.
    target.idRightText = Utils.findRequiredViewAsType(source, R.id.id_right_text, "field 'idRightText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionFragment target = this.target;
    // Clearing target before the fields makes a repeated call fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.title = null;
    target.rightImage = null;
    target.idRightText = null;
    target.titleBar = null;
    target.swipeRefreshLayout = null;
    target.listview = null;

    // Dropping the listener releases the fragment that the listener captured.
    rightImageView.setOnClickListener(null);
    rightImageView = null;
  }
}
