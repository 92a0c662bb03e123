/*
 * Binds the item_word_subscribe_unlogin layout, a RelativeLayout containing a dot image and a post
 * title, to typed fields. Both inflate overloads funnel into bind, which looks up the two children
 * in order and throws with the first missing one's resource name instead of returning a partial
 * holder.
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

public final class ItemWordSubscribeUnloginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView postTitle;

  /**
   * Private; bind supplies both children only after checking them for null.
   */
  private ItemWordSubscribeUnloginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dot, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.dot = dot;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordSubscribeUnloginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordSubscribeUnloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so that addView alone attaches the view. That call
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_word_subscribe_unlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordSubscribeUnloginBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.post_title;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a differently typed root throws ClassCastException.
      return new ItemWordSubscribeUnloginBinding((RelativeLayout) rootView, dot, postTitle);
    }
    // dot is checked before post_title, so a layout missing both reports dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
