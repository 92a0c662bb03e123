/*
 * Binds the fragment_living_top layout: a LinearLayout root with live-status, upvote-count,
 * view-count and subscribe texts and a FrameLayout found by R.id.player_container. It can be
 * inflated on its own or bound to an existing subtree. FragmentLivingBinding calls bind on the
 * included section of its own layout and keeps the result as a nested field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentLivingTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final TextView numberOfUpvotes;

  @NonNull
  public final TextView numberOfViews;

  /**
   * FragmentLivePlaybackTopBinding holds a MyVideoPlayer3 and two images at this point; this
   * binding holds only a FrameLayout under R.id.player_container in their place.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView subscribe;

  private FragmentLivingTopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveStatus, @NonNull TextView numberOfUpvotes,
      @NonNull TextView numberOfViews, @NonNull FrameLayout playerContainer,
      @NonNull TextView subscribe) {
    this.rootView = rootView;
    this.liveStatus = liveStatus;
    this.numberOfUpvotes = numberOfUpvotes;
    this.numberOfViews = numberOfViews;
    this.playerContainer = playerContainer;
    this.subscribe = subscribe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivingTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_living_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivingTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // FragmentLivePlaybackTopBinding also looks up live_status, number_of_upvotes, number_of_views
    // and subscribe, so the two layouts share these ids. Each bind searches only under its own
    // root.
    missingId: {
      id = R.id.live_status;
      TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.number_of_upvotes;
      TextView numberOfUpvotes = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUpvotes == null) {
        break missingId;
      }

      id = R.id.number_of_views;
      TextView numberOfViews = ViewBindings.findChildViewById(rootView, id);
      if (numberOfViews == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. When it is bound through FragmentLivingBinding, the
      // included section's root must keep that type, or this cast fails.
      return new FragmentLivingTopBinding((LinearLayout) rootView, liveStatus, numberOfUpvotes,
          numberOfViews, playerContainer, subscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
