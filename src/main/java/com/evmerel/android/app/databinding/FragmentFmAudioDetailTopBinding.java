/*
 * Binds the views of the fragment_fm_audio_detail_top layout, the section that
 * FragmentFmAudioDetailBinding finds under top_layout and passes to bind here. inflate builds the
 * section on its own and then calls bind. bind checks eight required children in order and throws
 * on the first missing one, so a returned instance always has every field set.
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
import com.evmerel.android.app.widget.audioplayer.AudioPlayerFM;

public final class FragmentFmAudioDetailTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AudioPlayerFM audioPlayer;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final TextView numberOfPlays;

  @NonNull
  public final TextView numberOfSubscriber;

  @NonNull
  public final ImageView subscribe;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView topAuthor;

  @NonNull
  public final ImageView topAvatar;

  /**
   * Private; bind is the only caller, so all arguments have already been checked for null.
   */
  private FragmentFmAudioDetailTopBinding(@NonNull LinearLayout root,
      @NonNull AudioPlayerFM audioPlayer, @NonNull TextView audioTitle,
      @NonNull TextView numberOfPlays, @NonNull TextView numberOfSubscriber,
      @NonNull ImageView subscribe, @NonNull TextView time, @NonNull TextView topAuthor,
      @NonNull ImageView topAvatar) {
    this.root = root;
    this.audioPlayer = audioPlayer;
    this.audioTitle = audioTitle;
    this.numberOfPlays = numberOfPlays;
    this.numberOfSubscriber = numberOfSubscriber;
    this.subscribe = subscribe;
    this.time = time;
    this.topAuthor = topAuthor;
    this.topAvatar = topAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFmAudioDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmAudioDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the detail binding: inflate detached, then add by hand. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_fm_audio_detail_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFmAudioDetailTopBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below, with id still holding the failed ID. For example,
    // if both time and top_author are missing, the message names time, since it is looked up
    // first.
    missingId: {
      id = R.id.audio_player;
      AudioPlayerFM audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.number_of_plays;
      TextView numberOfPlays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfPlays == null) {
        break missingId;
      }

      id = R.id.number_of_subscriber;
      TextView numberOfSubscriber = ViewBindings.findChildViewById(rootView, id);
      if (numberOfSubscriber == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.top_author;
      TextView topAuthor = ViewBindings.findChildViewById(rootView, id);
      if (topAuthor == null) {
        break missingId;
      }

      id = R.id.top_avatar;
      ImageView topAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topAvatar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; when called from the detail binding it is the view with
      // ID top_layout. Any other type fails with ClassCastException, and only after all eight
      // lookups have passed.
      return new FragmentFmAudioDetailTopBinding((LinearLayout) rootView, audioPlayer, audioTitle,
          numberOfPlays, numberOfSubscriber, subscribe, time, topAuthor, topAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
