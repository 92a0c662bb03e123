/*
 * Binds the bt_fragment_usual_audio_list layout, a FrameLayout root with two ImageViews, a
 * TextView, a BaseRecyclerView, a SwipeRefreshLayout and a RelativeLayout title bar, to typed
 * fields. Both inflate overloads funnel into bind. bind looks up six children by id in a fixed
 * order, keeps every view as found with no nested binding, and returns an instance only when all
 * are present. The first absent id becomes a NullPointerException carrying its resource name.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class BtFragmentUsualAudioListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView line;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView rightImage;

  /**
   * Private, and bind is the only caller, so every field is non-null once constructed.
   */
  private BtFragmentUsualAudioListBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView line, @NonNull BaseRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RelativeLayout titleBar,
      @NonNull ImageView rightImage) {
    this.rootView = rootView;
    this.back = back;
    this.line = line;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleBar = titleBar;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtFragmentUsualAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached view with no parent, which the caller must add to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtFragmentUsualAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the FrameLayout root instead of parent, which
    // bind requires; parent is used only for layout params.
    View root = inflater.inflate(R.layout.bt_fragment_usual_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtFragmentUsualAudioListBinding bind(@NonNull View rootView) {
    int id;
    // Each check stores id first, so the code after the block can report exactly which lookup
    // failed; for example, a layout lacking id_swipe reaches the throw with id equal to
    // R.id.id_swipe.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.id_line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.id_recycler_view;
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
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The root cast assumes a FrameLayout; another root type throws ClassCastException here.
      return new BtFragmentUsualAudioListBinding((FrameLayout) rootView, back, line, recyclerView,
          swipeRefresh, titleBar, rightImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
