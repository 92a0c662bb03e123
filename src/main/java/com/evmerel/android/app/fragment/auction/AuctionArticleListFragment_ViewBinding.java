/*
 * Connects the article list fragment to its inflated layout. The constructor looks up the list and
 * the three no-content views by id and assigns them to the fragment's fields, and unbind sets them
 * back to null. Each lookup throws if the view is missing or has the wrong type, and the message
 * names the field.
 */
package com.evmerel.android.app.fragment.auction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ScrollChangeRecyclerView;

public class AuctionArticleListFragment_ViewBinding implements Unbinder {
  private AuctionArticleListFragment target;

  @UiThread
  public AuctionArticleListFragment_ViewBinding(AuctionArticleListFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'listview'", ScrollChangeRecyclerView.class);
    target.idNoContentImg = Utils.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'idNoContentImg'", ImageView.class);
    target.idNoContentText = Utils.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'idNoContentText'", TextView.class);
    target.idNoContentLinear = Utils.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'idNoContentLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionArticleListFragment target = this.target;
    // A second unbind fails fast instead of silently clearing the fields of a fragment it no
    // longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.idNoContentImg = null;
    target.idNoContentText = null;
    target.idNoContentLinear = null;
  }
}
