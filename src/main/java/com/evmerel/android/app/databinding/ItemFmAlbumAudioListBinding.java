/*
 * Binds the item_fm_album_audio_list layout to final fields. Its FrameLayout root has eight
 * required children: a ConstraintLayout Barrier, a LinearLayout, a BaseRecyclerView, several text
 * views and a plain line view. inflate builds the tree from the resource and gives its root to
 * bind. bind looks up the children in field order and builds the binding only if all are found, so
 * callers reach each child without further lookups. A missing child makes bind throw a
 * NullPointerException naming its id.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ItemFmAlbumAudioListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The Barrier is a ConstraintLayout helper that positions other views and draws nothing. It is
   * still required here, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout fmAudioLayout;

  @NonNull
  public final BaseRecyclerView fmAudioList;

  @NonNull
  public final TextView fmAudioNew;

  @NonNull
  public final TextView fmAudioTitle;

  @NonNull
  public final TextView oneClickListen;

  @NonNull
  public final TextView playbackVolume;

  @NonNull
  public final View verticalLine;

  private ItemFmAlbumAudioListBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
      @NonNull LinearLayout fmAudioLayout, @NonNull BaseRecyclerView fmAudioList,
      @NonNull TextView fmAudioNew, @NonNull TextView fmAudioTitle,
      @NonNull TextView oneClickListen, @NonNull TextView playbackVolume,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.fmAudioLayout = fmAudioLayout;
    this.fmAudioList = fmAudioList;
    this.fmAudioNew = fmAudioNew;
    this.fmAudioTitle = fmAudioTitle;
    this.oneClickListen = oneClickListen;
    this.playbackVolume = playbackVolume;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFmAlbumAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFmAlbumAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root LayoutParams suited to that
    // parent. The view is added only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_fm_album_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFmAlbumAudioListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Checks run in field order. If the layout lacks both barrier and vertical_line, only
      // barrier is named in the exception.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.fm_audio_layout;
      LinearLayout fmAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (fmAudioLayout == null) {
        break missingId;
      }

      id = R.id.fm_audio_list;
      BaseRecyclerView fmAudioList = ViewBindings.findChildViewById(rootView, id);
      if (fmAudioList == null) {
        break missingId;
      }

      id = R.id.fm_audio_new;
      TextView fmAudioNew = ViewBindings.findChildViewById(rootView, id);
      if (fmAudioNew == null) {
        break missingId;
      }

      id = R.id.fm_audio_title;
      TextView fmAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (fmAudioTitle == null) {
        break missingId;
      }

      id = R.id.one_click_listen;
      TextView oneClickListen = ViewBindings.findChildViewById(rootView, id);
      if (oneClickListen == null) {
        break missingId;
      }

      id = R.id.playback_volume;
      TextView playbackVolume = ViewBindings.findChildViewById(rootView, id);
      if (playbackVolume == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast requires a FrameLayout root; any other root type
      // throws ClassCastException.
      return new ItemFmAlbumAudioListBinding((FrameLayout) rootView, barrier, fmAudioLayout,
          fmAudioList, fmAudioNew, fmAudioTitle, oneClickListen, playbackVolume, verticalLine);
    }
    // getResourceName turns the stored int id into a readable name, such as one ending in
    // id/playback_volume.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
