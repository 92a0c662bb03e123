/*
 * Gives typed access to the item_square_relate_tag layout: a LinearLayout root with two required
 * TextViews, tag and talkNumber. The inflate overloads create the tree and call bind. bind finds
 * tag first and talk_number second, and either returns a binding with both or throws naming
 * whichever ID was missing first.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of item_square_relate_tag.
 */
public final class ItemSquareRelateTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView talkNumber;

  /**
   * Private, so instances come only from bind, after both lookups have succeeded.
   */
  private ItemSquareRelateTagBinding(@NonNull LinearLayout rootView, @NonNull TextView tag,
      @NonNull TextView talkNumber) {
    this.rootView = rootView;
    this.tag = tag;
    this.talkNumber = talkNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareRelateTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareRelateTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_square_relate_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareRelateTagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tag is missing, talk_number is never looked up, so only one missing ID is reported even
      // when both are absent.
      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.talk_number;
      TextView talkNumber = ViewBindings.findChildViewById(rootView, id);
      if (talkNumber == null) {
        break missingId;
      }

      return new ItemSquareRelateTagBinding((LinearLayout) rootView, tag, talkNumber);
    }
    // id is the ID from the failed lookup; getResourceName turns it into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
