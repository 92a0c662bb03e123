/*
 * Binds item_single_video_big, a ConstraintLayout root holding title, author, duration, price,
 * originPrice and timingPublish labels, an image, an ImageView named button, and a
 * RoundConstraintLayout named videoCoverLayout. It exposes all of these as final fields. inflate
 * creates the tree and hands it to bind. bind resolves the nine children in a fixed order and
 * throws a NullPointerException naming the first id it does not find. The root is cast to
 * ConstraintLayout only after every lookup succeeds.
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
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemSingleVideoBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * Although named button, this field is typed ImageView, so callers get ImageView methods only.
   */
  @NonNull
  public final ImageView button;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView timingPublish;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundConstraintLayout videoCoverLayout;

  private ItemSingleVideoBigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView author,
      @NonNull ImageView button, @NonNull TextView duration, @NonNull ImageView image,
      @NonNull TextView originPrice, @NonNull TextView price, @NonNull TextView timingPublish,
      @NonNull TextView title, @NonNull RoundConstraintLayout videoCoverLayout) {
    this.rootView = rootView;
    this.author = author;
    this.button = button;
    this.duration = duration;
    this.image = image;
    this.originPrice = originPrice;
    this.price = price;
    this.timingPublish = timingPublish;
    this.title = title;
    this.videoCoverLayout = videoCoverLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleVideoBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleVideoBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps bind working on the item root. addView below attaches the
    // view only on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_single_video_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleVideoBigBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run author, button, duration, image, origin_price, price, timing_publish, title,
      // video_cover_layout. For example, with price and title both absent, only price is reported,
      // because the block ends at the first failure.
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.timing_publish;
      TextView timingPublish = ViewBindings.findChildViewById(rootView, id);
      if (timingPublish == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_cover_layout;
      RoundConstraintLayout videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException for a root of another type, even
      // when all nine children exist.
      return new ItemSingleVideoBigBinding((ConstraintLayout) rootView, author, button, duration,
          image, originPrice, price, timingPublish, title, videoCoverLayout);
    }
    // getResourceName converts the int id left by the failing lookup into its "package:id/entry"
    // form, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
