/*
 * Wires the item_live_end_grid layout to typed fields: a LinearLayout root with a rounded avatar,
 * two avatar containers, a cover image with a mask image, and four text views. Both inflate
 * methods build the view tree from that layout and pass its root to bind. bind looks up every
 * required child by id and throws at the first one it cannot find. Instances come only from bind,
 * so no field of a returned binding is null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemLiveEndGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final FrameLayout avatarParent;

  @NonNull
  public final ImageView liveCoverImage;

  @NonNull
  public final ImageView liveCoverImageMask;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView numOfScan;

  @NonNull
  public final TextView title;

  private ItemLiveEndGridBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull LinearLayout avatarLayout, @NonNull FrameLayout avatarParent,
      @NonNull ImageView liveCoverImage, @NonNull ImageView liveCoverImageMask,
      @NonNull TextView liveStatus, @NonNull TextView name, @NonNull TextView numOfScan,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.avatarParent = avatarParent;
    this.liveCoverImage = liveCoverImage;
    this.liveCoverImageMask = liveCoverImageMask;
    this.liveStatus = liveStatus;
    this.name = name;
    this.numOfScan = numOfScan;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveEndGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root's layout attributes have no parent to resolve
    // against, and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveEndGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_live_end_grid, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveEndGridBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // A break leaves id on the lookup that failed. For example, if avatar is found but
    // avatar_layout is not, the error names avatar_layout; with several children missing, the
    // earliest in this order is reported.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_parent;
      FrameLayout avatarParent = ViewBindings.findChildViewById(rootView, id);
      if (avatarParent == null) {
        break missingId;
      }

      id = R.id.live_cover_image;
      ImageView liveCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (liveCoverImage == null) {
        break missingId;
      }

      id = R.id.live_cover_image_mask;
      ImageView liveCoverImageMask = ViewBindings.findChildViewById(rootView, id);
      if (liveCoverImageMask == null) {
        break missingId;
      }

      id = R.id.live_status;
      TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num_of_scan;
      TextView numOfScan = ViewBindings.findChildViewById(rootView, id);
      if (numOfScan == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine children were found; the root itself must be a LinearLayout or
      // the cast fails.
      return new ItemLiveEndGridBinding((LinearLayout) rootView, avatar, avatarLayout, avatarParent,
          liveCoverImage, liveCoverImageMask, liveStatus, name, numOfScan, title);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
