/*
 * Binds the item_recommend_live layout, a LinearLayout whose eleven fields cover a video player,
 * live status views, texts, a user view and a nested share layout. inflate builds the tree and
 * bind resolves each child by id in order; the share_layout subtree is handed to
 * LayoutPlayerPlayCompleteShareBinding.bind, so shareLayout exposes that binding rather than a raw
 * View. The first absent child makes bind throw with its resource name, and nothing is built.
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
import com.evmerel.android.app.widget.UserInfoView;
import com.evmerel.android.app.widget.player.VideoTopicVideoPlayer;

public final class ItemRecommendLiveBinding implements ViewBinding {
  /**
   * Top view returned by getRoot; bind casts the root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout liveStatus;

  @NonNull
  public final ImageView liveStatusImg;

  @NonNull
  public final TextView liveStatusText;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final TextView numberOfReads;

  @NonNull
  public final VideoTopicVideoPlayer player;

  /**
   * Binding for the included share subtree, built inside bind from the view with id share_layout,
   * not the View itself.
   */
  @NonNull
  public final LayoutPlayerPlayCompleteShareBinding shareLayout;

  @NonNull
  public final TextView subscribe;

  @NonNull
  public final TextView time;

  @NonNull
  public final UserInfoView userLayout;

  /**
   * Private so instances come only from bind, which passes every view after its null check.
   */
  private ItemRecommendLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull LinearLayout liveStatus, @NonNull ImageView liveStatusImg,
      @NonNull TextView liveStatusText, @NonNull TextView liveTitle, @NonNull TextView numberOfReads,
      @NonNull VideoTopicVideoPlayer player, @NonNull LayoutPlayerPlayCompleteShareBinding shareLayout,
      @NonNull TextView subscribe, @NonNull TextView time, @NonNull UserInfoView userLayout) {
    this.rootView = rootView;
    this.image = image;
    this.liveStatus = liveStatus;
    this.liveStatusImg = liveStatusImg;
    this.liveStatusText = liveStatusText;
    this.liveTitle = liveTitle;
    this.numberOfReads = numberOfReads;
    this.player = player;
    this.shareLayout = shareLayout;
    this.subscribe = subscribe;
    this.time = time;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root, which bind needs, while
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.item_recommend_live, parent, false);
    // parent must be non-null here, because addView is called on it whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendLiveBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is declared outside the block and set before each search, so after a break it holds the
    // id of the view that was not found.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live_status;
      LinearLayout liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.live_status_img;
      ImageView liveStatusImg = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusImg == null) {
        break missingId;
      }

      id = R.id.live_status_text;
      TextView liveStatusText = ViewBindings.findChildViewById(rootView, id);
      if (liveStatusText == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveTitle == null) {
        break missingId;
      }

      id = R.id.number_of_reads;
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReads == null) {
        break missingId;
      }

      id = R.id.player;
      VideoTopicVideoPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.share_layout;
      // Found as a plain View because only its subtree is needed to build the nested binding.
      View shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }
      // The nested bind runs before subscribe, time and user_layout are searched, so it sees
      // share_layout's subtree even if those later lookups then fail.
      LayoutPlayerPlayCompleteShareBinding binding_shareLayout = LayoutPlayerPlayCompleteShareBinding.bind(shareLayout);

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.user_layout;
      UserInfoView userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // All eleven children were found; a root that is not a LinearLayout still makes this cast
      // throw ClassCastException.
      return new ItemRecommendLiveBinding((LinearLayout) rootView, image, liveStatus, liveStatusImg,
          liveStatusText, liveTitle, numberOfReads, player, binding_shareLayout, subscribe, time,
          userLayout);
    }
    // getResourceName gives the package:type/entry form, so a missing user_layout yields a message
    // ending in id/user_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
