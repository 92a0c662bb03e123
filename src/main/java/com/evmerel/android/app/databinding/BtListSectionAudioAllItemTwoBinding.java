/*
 * Binds the thirteen child views of the bt_list_section_audio_all_item_two layout to typed public
 * fields, so callers can reach them without their own lookups. The root of this layout is a
 * LinearLayout. A caller either uses inflate to build the view tree, which then calls bind, or
 * calls bind directly on a tree it already holds. Both paths end in the private constructor, which
 * only stores the references. bind checks every required view and throws before any instance
 * exists, so a returned binding never holds a null field.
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

public final class BtListSectionAudioAllItemTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boughtIcon;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView generalPrice;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView numPlay;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final TextView time;

  /**
   * Holds the view with ID id_title; the title field below holds a different view, the one with ID
   * title.
   */
  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final ImageView proFree;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  private BtListSectionAudioAllItemTwoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView boughtIcon, @NonNull TextView authorName, @NonNull TextView generalPrice,
      @NonNull LinearLayout header, @NonNull TextView numPlay, @NonNull TextView proPrice,
      @NonNull TextView time, @NonNull TextView audioTitle, @NonNull ImageView image,
      @NonNull TextView priceTag, @NonNull ImageView proFree, @NonNull TextView seeMore,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.boughtIcon = boughtIcon;
    this.authorName = authorName;
    this.generalPrice = generalPrice;
    this.header = header;
    this.numPlay = numPlay;
    this.proPrice = proPrice;
    this.time = time;
    this.audioTitle = audioTitle;
    this.image = image;
    this.priceTag = priceTag;
    this.proFree = proFree;
    this.seeMore = seeMore;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListSectionAudioAllItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListSectionAudioAllItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. Passing
    // false here stops the inflater from adding the root, and the addView below does that instead
    // when asked.
    View root = inflater.inflate(R.layout.bt_list_section_audio_all_item_two, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException, so
    // callers must supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListSectionAudioAllItemTwoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the labeled block is left early it still holds the ID of the
    // view that was not found.
    int id;
    // Any break leaves this block, skips the return and falls through to the exception. Lookups
    // run in the order shown, so if both bought and id_time are absent, the message names bought.
    missingId: {
      id = R.id.bought;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing matches.
      ImageView boughtIcon = ViewBindings.findChildViewById(rootView, id);
      if (boughtIcon == null) {
        break missingId;
      }

      id = R.id.id_author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.id_general_price;
      TextView generalPrice = ViewBindings.findChildViewById(rootView, id);
      if (generalPrice == null) {
        break missingId;
      }

      id = R.id.id_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.id_num_play;
      TextView numPlay = ViewBindings.findChildViewById(rootView, id);
      if (numPlay == null) {
        break missingId;
      }

      id = R.id.id_pro_price;
      TextView proPrice = ViewBindings.findChildViewById(rootView, id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price_tag;
      TextView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.pro_free;
      ImageView proFree = ViewBindings.findChildViewById(rootView, id);
      if (proFree == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the tree's root is not a LinearLayout, even after
      // all thirteen lookups succeed.
      return new BtListSectionAudioAllItemTwoBinding((LinearLayout) rootView, boughtIcon,
          authorName, generalPrice, header, numPlay, proPrice, time, audioTitle, image, priceTag,
          proFree, seeMore, title);
    }
    // Turns the numeric ID into its full resource name for the message. An ID unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
