/*
 * Binds the newer auction screen: a RelativeLayout root holding a SwipeRefreshLayout, a
 * ScrollChangeView, a header LinearLayout, two SlidingTabLayout strips with a line text, a comment
 * image, a PageStripViewPager and an included auction header. bind resolves each child in order;
 * for the include it finds the included root by id and passes it to FragmentAuctionBinding.bind,
 * storing the nested holder in top. A missing id at either level stops binding with a
 * NullPointerException naming that id, so a holder is built only when the outer and the nested
 * views are all present.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ScrollChangeView;
import com.evmerel.android.app.widget.library.PageStripViewPager;
import com.evmerel.android.app.widget.library.SlidingTabLayout;

public final class FragmentAuctionNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView auctionWriteComment;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ScrollChangeView nestedScrollview;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SlidingTabLayout tabstrip;

  @NonNull
  public final SlidingTabLayout tabstrip1;

  @NonNull
  public final TextView tabstrip1Line;

  /**
   * Nested holder for the included auction header, built by FragmentAuctionBinding.bind; the
   * header's views are reached through its fields.
   */
  @NonNull
  public final FragmentAuctionBinding top;

  @NonNull
  public final PageStripViewPager viewPager;

  private FragmentAuctionNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView auctionWriteComment, @NonNull LinearLayout header,
      @NonNull ScrollChangeView nestedScrollview, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull SlidingTabLayout tabstrip, @NonNull SlidingTabLayout tabstrip1,
      @NonNull TextView tabstrip1Line, @NonNull FragmentAuctionBinding top,
      @NonNull PageStripViewPager viewPager) {
    this.rootView = rootView;
    this.auctionWriteComment = auctionWriteComment;
    this.header = header;
    this.nestedScrollview = nestedScrollview;
    this.swipeRefresh = swipeRefresh;
    this.tabstrip = tabstrip;
    this.tabstrip1 = tabstrip1;
    this.tabstrip1Line = tabstrip1Line;
    this.top = top;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root as this layout's RelativeLayout,
    // so bind can cast it.
    View root = inflater.inflate(R.layout.fragment_auction_new, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auction_write_comment;
      ImageView auctionWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (auctionWriteComment == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nested_scrollview;
      ScrollChangeView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabstrip;
      SlidingTabLayout tabstrip = ViewBindings.findChildViewById(rootView, id);
      if (tabstrip == null) {
        break missingId;
      }

      // tabstrip and tabstrip1 are separate views with their own ids, and both must exist.
      id = R.id.tabstrip1;
      SlidingTabLayout tabstrip1 = ViewBindings.findChildViewById(rootView, id);
      if (tabstrip1 == null) {
        break missingId;
      }

      id = R.id.tabstrip1_line;
      TextView tabstrip1Line = ViewBindings.findChildViewById(rootView, id);
      if (tabstrip1Line == null) {
        break missingId;
      }

      id = R.id.top;
      // The include is found as a plain View by its own id, since only its root is needed to bind
      // the nested layout.
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      // The nested bind runs before view_pager is checked, so if a header view and view_pager are
      // both missing, the exception comes from FragmentAuctionBinding and names the header's id;
      // that exception leaves this method directly, not through the break.
      FragmentAuctionBinding binding_top = FragmentAuctionBinding.bind(top);

      id = R.id.view_pager;
      PageStripViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; for top the nested holder is passed instead of a
      // view.
      return new FragmentAuctionNewBinding((RelativeLayout) rootView, auctionWriteComment, header,
          nestedScrollview, swipeRefresh, tabstrip, tabstrip1, tabstrip1Line, binding_top,
          viewPager);
    }
    // id holds the outer id whose lookup failed; failures inside the nested bind never reach this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
