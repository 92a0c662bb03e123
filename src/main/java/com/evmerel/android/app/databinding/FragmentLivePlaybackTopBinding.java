/*
 * Wraps the view tree of the fragment_live_playback_top layout in an object with one typed field
 * per required child view. Callers reach the status and count texts, the play and thumbnail
 * images, the player view and the subscribe text without repeated lookups. Callers either inflate
 * the layout through an inflate overload, and both overloads end in bind, or they hand an existing
 * root to bind directly. bind looks up each child by id, builds the object through the private
 * constructor and throws if any child is absent, so a returned binding always has every field set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.video.widget.MyVideoPlayer3;

public final class FragmentLivePlaybackTopBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final TextView numberOfUpvotes;

  @NonNull
  public final TextView numberOfViews;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final MyVideoPlayer3 player;

  @NonNull
  public final TextView subscribe;

  @NonNull
  public final ImageView thumbImage;

  private FragmentLivePlaybackTopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveStatus, @NonNull TextView numberOfUpvotes,
      @NonNull TextView numberOfViews, @NonNull ImageView playButton,
      @NonNull MyVideoPlayer3 player, @NonNull TextView subscribe, @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.liveStatus = liveStatus;
    this.numberOfUpvotes = numberOfUpvotes;
    this.numberOfViews = numberOfViews;
    this.playButton = playButton;
    this.player = player;
    this.subscribe = subscribe;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivePlaybackTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivePlaybackTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater would otherwise return the parent
    // rather than the inflated root, and bind needs the root. The parent still supplies layout
    // params. Setting attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_live_playback_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivePlaybackTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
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

      // Looked up by R.id.playBtn; field names here do not always match the resource id names.
      id = R.id.playBtn;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.player;
      MyVideoPlayer3 player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new FragmentLivePlaybackTopBinding((LinearLayout) rootView, liveStatus,
          numberOfUpvotes, numberOfViews, playButton, player, subscribe, thumbImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
