/*
 * Binds the special_viewpager_item layout: a RelativeLayout root holding a card, an image, a sort
 * icon, title, time and focus-count texts, and an inner RelativeLayout. inflate builds the tree
 * from the resource and delegates to bind. bind looks up the seven children in declaration order
 * and returns a holder only when every one is found; otherwise it throws naming the first missing
 * id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class SpecialViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView focusNum;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout lineLayout;

  @NonNull
  public final ImageView sortImg;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private SpecialViewpagerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView focusNum,
      @NonNull CardView imageCard, @NonNull ImageView img, @NonNull RelativeLayout lineLayout,
      @NonNull ImageView sortImg, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.focusNum = focusNum;
    this.imageCard = imageCard;
    this.img = img;
    this.lineLayout = lineLayout;
    this.sortImg = sortImg;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.special_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialViewpagerItemBinding bind(@NonNull View rootView) {
    // On a missing child, id names the view that was not found.
    int id;
    missingId: {
      // Order is focus_num, image_card, img, line_layout, sort_img, time, title, so with only
      // sort_img and title absent the message names sort_img.
      TextView focusNum = ViewBindings.findChildViewById(rootView, id = R.id.focus_num);
      if (focusNum == null) {
        break missingId;
      }

      CardView imageCard = ViewBindings.findChildViewById(rootView, id = R.id.image_card);
      if (imageCard == null) {
        break missingId;
      }

      ImageView img = ViewBindings.findChildViewById(rootView, id = R.id.img);
      if (img == null) {
        break missingId;
      }

      RelativeLayout lineLayout = ViewBindings.findChildViewById(rootView, id = R.id.line_layout);
      if (lineLayout == null) {
        break missingId;
      }

      ImageView sortImg = ViewBindings.findChildViewById(rootView, id = R.id.sort_img);
      if (sortImg == null) {
        break missingId;
      }

      TextView time = ViewBindings.findChildViewById(rootView, id = R.id.time);
      if (time == null) {
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, id = R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last, so a root of another type passes all seven lookups
      // and then throws ClassCastException.
      return new SpecialViewpagerItemBinding((RelativeLayout) rootView, focusNum, imageCard, img,
          lineLayout, sortImg, time, title);
    }
    // getResourceName converts the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
