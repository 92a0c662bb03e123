/*
 * Connects the views of the item_dr_guo layout, whose root is a FrameLayout, to typed public
 * fields. inflate builds the tree and hands it to bind. bind resolves thirteen ids in a fixed
 * order. One of them, read_progress, is found as a plain View and then wrapped by
 * LayoutReadProgressBinding.bind, which exposes that included section as its own binding object. A
 * binding is built only after every lookup succeeds, and the first missing id is reported through
 * a NullPointerException.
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
import com.talrovex.base.widget.ratio.RatioFrameLayout;

public final class ItemDrGuoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView isBuy;

  @NonNull
  public final FrameLayout isBuyLayout;

  @NonNull
  public final TextView isProFree;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LayoutReadProgressBinding readProgress;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final RatioFrameLayout videoCoverLayout;

  private ItemDrGuoBinding(@NonNull FrameLayout rootLayout, @NonNull TextView author,
      @NonNull ImageView button, @NonNull ImageView image, @NonNull TextView isBuy,
      @NonNull FrameLayout isBuyLayout, @NonNull TextView isProFree,
      @NonNull LinearLayout contentLayout, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull LayoutReadProgressBinding readProgress, @NonNull ImageView tag,
      @NonNull TextView title, @NonNull RatioFrameLayout videoCoverLayout) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.button = button;
    this.image = image;
    this.isBuy = isBuy;
    this.isBuyLayout = isBuyLayout;
    this.isProFree = isProFree;
    this.contentLayout = contentLayout;
    this.originPrice = originPrice;
    this.price = price;
    this.readProgress = readProgress;
    this.tag = tag;
    this.title = title;
    this.videoCoverLayout = videoCoverLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDrGuoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrGuoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the item_dr_guo root itself. bind casts that root, and
    // the cast would fail if the parent were returned instead.
    View root = inflater.inflate(R.layout.item_dr_guo, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrGuoBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // id is updated before every lookup, so a break leaves it naming the first absent view. For
    // example, with author and button present but image missing, the message names image.
    missingId: {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.is_buy;
      TextView isBuy = ViewBindings.findChildViewById(rootView, id);
      if (isBuy == null) {
        break missingId;
      }

      id = R.id.is_buy_layout;
      FrameLayout isBuyLayout = ViewBindings.findChildViewById(rootView, id);
      if (isBuyLayout == null) {
        break missingId;
      }

      id = R.id.is_pro_free;
      TextView isProFree = ViewBindings.findChildViewById(rootView, id);
      if (isProFree == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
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

      id = R.id.read_progress;
      View readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }
      // Any exception thrown inside this call propagates directly, not through the missing-id path
      // below. Because this step runs before the tag, title and video_cover_layout lookups, a
      // failure here means those three are never checked.
      LayoutReadProgressBinding binding_readProgress = LayoutReadProgressBinding.bind(readProgress);

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_cover_layout;
      RatioFrameLayout videoCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCoverLayout == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The nested binding is stored in place of
      // the raw read_progress view.
      return new ItemDrGuoBinding((FrameLayout) rootView, author, button, image, isBuy,
          isBuyLayout, isProFree, contentLayout, originPrice, price, binding_readProgress, tag,
          title, videoCoverLayout);
    }
    // Converts the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
