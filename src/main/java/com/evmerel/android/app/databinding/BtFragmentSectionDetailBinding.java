/*
 * Binds the bt_fragment_section_detail layout, a FrameLayout root with a RelativeLayout, two
 * TextViews, a BaseRecyclerView, a SwipeRefreshLayout and a title bar, to typed fields. Both
 * inflate overloads end in bind. bind checks six child ids in order, wraps the title bar view in a
 * TitlebarOtherBinding, and returns an instance only when every child was found. Otherwise it
 * throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class BtFragmentSectionDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout commentLayout;

  @NonNull
  public final TextView line;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * A nested binding, not a View; callers go through it to reach the title bar.
   */
  @NonNull
  public final TitlebarOtherBinding titleBar;

  @NonNull
  public final TextView toBuyText;

  private BtFragmentSectionDetailBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout commentLayout, @NonNull TextView line,
      @NonNull BaseRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TitlebarOtherBinding titleBar, @NonNull TextView toBuyText) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.line = line;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.toBuyText = toBuyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtFragmentSectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container, and the view is
    // left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtFragmentSectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the FrameLayout root; attaching happens just
    // below, and only on request.
    View root = inflater.inflate(R.layout.bt_fragment_section_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtFragmentSectionDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being checked, so the shared error path after the block can name whichever
    // view was absent.
    int id;
    missingId: {
      id = R.id.id_comment_layout;
      RelativeLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.id_line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.id_recycler_view;
      // findChildViewById infers its type from the assignment, so a view of another class under
      // this id fails here with ClassCastException rather than breaking out.
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.id_swipe;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Built before the id_to_buy_text lookup, so a missing buy text still throws after the
      // nested binding has been created.
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      id = R.id.id_to_buy_text;
      TextView toBuyText = ViewBindings.findChildViewById(rootView, id);
      if (toBuyText == null) {
        break missingId;
      }

      return new BtFragmentSectionDetailBinding((FrameLayout) rootView, commentLayout, line,
          recyclerView, swipeRefresh, binding_titleBar, toBuyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
