/*
 * Binds the views of the fm album fragment layout to typed final fields, so callers reach them
 * without repeated id lookups. Both inflate methods create the view tree from the layout resource
 * and pass it to bind. bind finds each required child by id under the root, wraps the two included
 * sub-layouts in their own binding objects, and builds the instance through the private
 * constructor. Lookups run in a fixed order, and the first one that returns null stops binding
 * with an exception naming that id, so a returned binding never has a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds references only: each field is set once in the constructor and points into the view tree
 * whose root getRoot returns.
 */
public final class FragmentFmAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatLayout;

  @NonNull
  public final TextView fmAudioNum;

  /**
   * Holds the binding object for the included detail-top layout rather than its raw view, so that
   * layout's children are reachable as fields too.
   */
  @NonNull
  public final ItemAlbumDetailTopBinding itemAlbumDetailTop;

  @NonNull
  public final TextView oneClick;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final TextView sort;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Like itemAlbumDetailTop, this holds the title bar include as its own binding object rather
   * than as a plain View.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentFmAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatLayout,
      @NonNull TextView fmAudioNum, @NonNull ItemAlbumDetailTopBinding itemAlbumDetailTop,
      @NonNull TextView oneClick, @NonNull BaseRecyclerView recyclerView, @NonNull TextView sort,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatLayout = coordinatLayout;
    this.fmAudioNum = fmAudioNum;
    this.itemAlbumDetailTop = itemAlbumDetailTop;
    this.oneClick = oneClick;
    this.recyclerView = recyclerView;
    this.sort = sort;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFmAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand afterwards, so the inflater returns the layout's
    // own root, not the parent, and that root is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_fm_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFmAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Labeled block: every null check breaks out with id still holding the id just tried, and the
    // only normal exit is the return at its end.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatLayout;
      CoordinatorLayout coordinatLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatLayout == null) {
        break missingId;
      }

      id = R.id.fm_audio_num;
      TextView fmAudioNum = ViewBindings.findChildViewById(rootView, id);
      if (fmAudioNum == null) {
        break missingId;
      }

      id = R.id.item_album_detail_top;
      View itemAlbumDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (itemAlbumDetailTop == null) {
        break missingId;
      }
      // The include is first found as a plain View and then handed to its own binding class to
      // resolve its children.
      ItemAlbumDetailTopBinding binditemAlbumDetailTop = ItemAlbumDetailTopBinding.bind(itemAlbumDetailTop);

      id = R.id.one_click;
      TextView oneClick = ViewBindings.findChildViewById(rootView, id);
      if (oneClick == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sort;
      TextView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitlebarAccountBinding bindtitleBar = TitlebarAccountBinding.bind(titleBar);

      // rootView must be a LinearLayout; any other root type fails with ClassCastException here,
      // after all lookups have succeeded.
      return new FragmentFmAlbumBinding((LinearLayout) rootView, appBarLayout, coordinatLayout,
          fmAudioNum, binditemAlbumDetailTop, oneClick, recyclerView, sort, swipeRefresh,
          bindtitleBar);
    }
    // Reached only through a break; for example, if the sort view is absent, id is R.id.sort and
    // the message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
