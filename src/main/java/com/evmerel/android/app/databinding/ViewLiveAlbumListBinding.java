/*
 * Binds the view_live_album_list layout to typed fields. inflate builds the view tree from the
 * layout resource, adds it to a parent only when asked, and hands the root to bind. bind finds all
 * twelve named children and builds the holder in one step. Every field is final and set only
 * through the private constructor, so callers get either a holder with every view present or an
 * exception. Each child is assigned to its declared widget type, so a view of another type under
 * one of these ids fails with ClassCastException inside bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;

public final class ViewLiveAlbumListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView liveAlbumsTab;

  @NonNull
  public final LinearLayout llPriceBar;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final MyMKLoader loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAlbumTitle;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvGeneralPrice;

  @NonNull
  public final TextView tvPreferentialPrice;

  /**
   * Private, so instances come only from bind and only after every lookup has succeeded.
   */
  private ViewLiveAlbumListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyContainer, @NonNull ImageView ivClose,
      @NonNull RecyclerView liveAlbumsTab, @NonNull LinearLayout llPriceBar,
      @NonNull LinearLayout loadingContainer, @NonNull MyMKLoader loadingView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvAlbumTitle, @NonNull TextView tvEmpty, @NonNull TextView tvGeneralPrice,
      @NonNull TextView tvPreferentialPrice) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.ivClose = ivClose;
    this.liveAlbumsTab = liveAlbumsTab;
    this.llPriceBar = llPriceBar;
    this.loadingContainer = loadingContainer;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvAlbumTitle = tvAlbumTitle;
    this.tvEmpty = tvEmpty;
    this.tvGeneralPrice = tvGeneralPrice;
    this.tvPreferentialPrice = tvPreferentialPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to become LayoutParams for,
    // and the caller must add the tree to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams for that container.
    // Attach is always false, so the view is added below only on request.
    View root = inflater.inflate(R.layout.view_live_album_list, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveAlbumListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is declared outside the block so that after a break it still holds the id of the lookup
    // that failed. For example, if tv_empty is absent, the nine checks before it pass, id is
    // R.id.tv_empty, and the message names that resource.
    missingId: {
      id = R.id.empty_container;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.live_albums_tab;
      RecyclerView liveAlbumsTab = ViewBindings.findChildViewById(rootView, id);
      if (liveAlbumsTab == null) {
        break missingId;
      }

      id = R.id.ll_price_bar;
      LinearLayout llPriceBar = ViewBindings.findChildViewById(rootView, id);
      if (llPriceBar == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      MyMKLoader loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_album_title;
      TextView tvAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumTitle == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_general_price;
      TextView tvGeneralPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGeneralPrice == null) {
        break missingId;
      }

      id = R.id.tv_preferential_price;
      TextView tvPreferentialPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferentialPrice == null) {
        break missingId;
      }

      // The cast requires the layout's outer view to be a FrameLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new ViewLiveAlbumListBinding((FrameLayout) rootView, emptyContainer, ivClose,
          liveAlbumsTab, llPriceBar, loadingContainer, loadingView, recyclerView, swipeRefresh,
          tvAlbumTitle, tvEmpty, tvGeneralPrice, tvPreferentialPrice);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
