/*
 * Holds typed references to the views of the item_interest layout, all under a
 * RoundConstraintLayout4 root. These are a check tag image, a main image with its caption text, a
 * subscriber count text and a title. inflate builds the tree and calls bind, which looks up each
 * child by id in a fixed order and wraps them with the root returned by getRoot.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout4;

public final class ItemInterestBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout4 rootView;

  @NonNull
  public final ImageView checkTag;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageText;

  @NonNull
  public final TextView subscribeNum;

  @NonNull
  public final TextView title;

  private ItemInterestBinding(@NonNull RoundConstraintLayout4 rootView,
      @NonNull ImageView checkTag, @NonNull ImageView image, @NonNull TextView imageText,
      @NonNull TextView subscribeNum, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkTag = checkTag;
    this.image = image;
    this.imageText = imageText;
    this.subscribeNum = subscribeNum;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundConstraintLayout4 getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are dropped, so callers that need them should
    // use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_interest, parent, false);
    // The view is added by hand so that inflate returns the item root even when attaching. parent
    // must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInterestBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can name it.
    int id;
    // Order matters only for the error. Lookups go check_tag, image, image_text, subscribe_num,
    // title, and the first absent one is the id named in the exception.
    missingId: {
      id = R.id.check_tag;
      ImageView checkTag = ViewBindings.findChildViewById(rootView, id);
      if (checkTag == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_text;
      TextView imageText = ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.subscribe_num;
      TextView subscribeNum = ViewBindings.findChildViewById(rootView, id);
      if (subscribeNum == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type throws ClassCastException only after every
      // child is found.
      return new ItemInterestBinding((RoundConstraintLayout4) rootView, checkTag, image, imageText,
          subscribeNum, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
