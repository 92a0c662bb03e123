/*
 * Binds the item_album_detail_top layout, a ConstraintLayout root holding a RoundedImageView
 * avatar, five TextViews, a subscribe ImageView and a plain View. inflate always ends in bind.
 * bind resolves the eight children one id at a time and throws a NullPointerException naming the
 * first one missing, so callers get either a fully populated binding or none.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemAlbumDetailTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView albumAvatar;

  @NonNull
  public final TextView albumDes;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView playbackVolume;

  @NonNull
  public final ImageView subscribe;

  @NonNull
  public final TextView subscribeNum;

  @NonNull
  public final TextView updateFmAudio;

  /**
   * Typed only as View, so any view class with the vertical_line id satisfies the lookup.
   */
  @NonNull
  public final View verticalLine;

  /**
   * Receives views in the same order bind looks them up. Several neighbouring parameters are
   * TextViews, so the order must be kept by hand.
   */
  private ItemAlbumDetailTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView albumAvatar, @NonNull TextView albumDes,
      @NonNull TextView albumTitle, @NonNull TextView playbackVolume, @NonNull ImageView subscribe,
      @NonNull TextView subscribeNum, @NonNull TextView updateFmAudio,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.albumAvatar = albumAvatar;
    this.albumDes = albumDes;
    this.albumTitle = albumTitle;
    this.playbackVolume = playbackVolume;
    this.subscribe = subscribe;
    this.subscribeNum = subscribeNum;
    this.updateFmAudio = updateFmAudio;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though the inflater does not attach. The explicit
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_album_detail_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumDetailTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If album_avatar and subscribe
      // were both absent, only album_avatar would be named.
      id = R.id.album_avatar;
      // RoundedImageView comes from a third-party library, and a view with this id of another
      // class causes a ClassCastException at this assignment.
      RoundedImageView albumAvatar = ViewBindings.findChildViewById(rootView, R.id.album_avatar);
      if (albumAvatar == null) {
        break missingId;
      }

      id = R.id.album_des;
      TextView albumDes = ViewBindings.findChildViewById(rootView, R.id.album_des);
      if (albumDes == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, R.id.album_title);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.playback_volume;
      TextView playbackVolume = ViewBindings.findChildViewById(rootView, R.id.playback_volume);
      if (playbackVolume == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribe = ViewBindings.findChildViewById(rootView, R.id.subscribe);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.subscribe_num;
      TextView subscribeNum = ViewBindings.findChildViewById(rootView, R.id.subscribe_num);
      if (subscribeNum == null) {
        break missingId;
      }

      id = R.id.update_fm_audio;
      TextView updateFmAudio = ViewBindings.findChildViewById(rootView, R.id.update_fm_audio);
      if (updateFmAudio == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      // This is the last lookup. It accepts any view type, so only absence, not class, can make it
      // fail.
      View verticalLine = ViewBindings.findChildViewById(rootView, R.id.vertical_line);
      if (verticalLine == null) {
        break missingId;
      }

      return new ItemAlbumDetailTopBinding((ConstraintLayout) rootView, albumAvatar, albumDes,
          albumTitle, playbackVolume, subscribe, subscribeNum, updateFmAudio, verticalLine);
    }
    // id still holds the failing id because each step set it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
