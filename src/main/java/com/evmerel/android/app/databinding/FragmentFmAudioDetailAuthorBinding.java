/*
 * Binds the author panel layout of the fm audio detail screen to typed fields. The two inflate
 * methods create the view tree from the layout resource and pass it to bind. bind finds four
 * required children by id in a fixed order and fails on the first missing one, naming its id. The
 * root RelativeLayout is stored twice: as the private root returned by getRoot and as the public
 * container field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentFmAudioDetailAuthorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments, so changes made
   * through container affect the view getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView authorDescription;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView focus;

  /**
   * Private, so instances come only from bind once all four lookups have returned non-null views.
   */
  private FragmentFmAudioDetailAuthorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView authorDescription,
      @NonNull TextView authorName, @NonNull RoundedImageView avatar, @NonNull ImageView focus) {
    this.rootView = rootView;
    this.container = container;
    this.authorDescription = authorDescription;
    this.authorName = authorName;
    this.avatar = avatar;
    this.focus = focus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFmAudioDetailAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmAudioDetailAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching happens below through addView, so the
    // inflated root itself is what reaches bind.
    View root = inflater.inflate(R.layout.fragment_fm_audio_detail_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFmAudioDetailAuthorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id left at the id being sought.
    missingId: {
      id = R.id.author_description;
      TextView authorDescription = ViewBindings.findChildViewById(rootView, id);
      if (authorDescription == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      // The container needs no lookup, because the root itself fills this field; the cast to
      // RelativeLayout fails if the layout root is another type.
      RelativeLayout container = (RelativeLayout) rootView;

      return new FragmentFmAudioDetailAuthorBinding((RelativeLayout) rootView, container,
          authorDescription, authorName, avatar, focus);
    }
    // Reached only by a break; for example, with no avatar view, id is R.id.avatar and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
