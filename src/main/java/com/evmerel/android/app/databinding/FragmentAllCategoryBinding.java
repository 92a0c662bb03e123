/*
 * Binds the all-category layout to its root and seven required views: three TextViews, each looked
 * up beside its own TagLayout, plus an ImageView. inflate creates R.layout.fragment_all_category
 * and passes the root to bind. bind runs the lookups in a fixed order and returns a complete
 * instance or throws with the first missing id.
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
import com.evmerel.android.app.widget.TagLayout;

public final class FragmentAllCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TagLayout channelTagLayout;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView find;

  @NonNull
  public final TagLayout findTagLayout;

  @NonNull
  public final TextView plate;

  @NonNull
  public final TagLayout plateTagLayout;

  private FragmentAllCategoryBinding(@NonNull LinearLayout rootView, @NonNull TextView channel,
      @NonNull TagLayout channelTagLayout, @NonNull ImageView close, @NonNull TextView find,
      @NonNull TagLayout findTagLayout, @NonNull TextView plate, @NonNull TagLayout plateTagLayout) {
    this.rootView = rootView;
    this.channel = channel;
    this.channelTagLayout = channelTagLayout;
    this.close = close;
    this.find = find;
    this.findTagLayout = findTagLayout;
    this.plate = plate;
    this.plateTagLayout = plateTagLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root element that depend on a parent are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_all_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllCategoryBinding bind(@NonNull View rootView) {
    // id keeps the first view id that was not found, for the error message.
    int id;
    // Lookups follow the id names in alphabetical order. The first null breaks out with id on that
    // lookup and skips the constructor.
    missingId: {
      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channel_tag_layout;
      // Three different ids resolve to three separate TagLayout instances. Each must be a
      // TagLayout or a subclass of it, or the cast fails here.
      TagLayout channelTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelTagLayout == null) {
        break missingId;
      }

      id = R.id.close;
      // close is bound as an ImageView. A different view class under R.id.close fails the cast at
      // this assignment.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.find;
      TextView find = ViewBindings.findChildViewById(rootView, id);
      if (find == null) {
        break missingId;
      }

      id = R.id.find_tag_layout;
      TagLayout findTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (findTagLayout == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.plate_tag_layout;
      TagLayout plateTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateTagLayout == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new FragmentAllCategoryBinding((LinearLayout) rootView, channel, channelTagLayout,
          close, find, findTagLayout, plate, plateTagLayout);
    }
    // For example, if find_tag_layout and plate are both missing, four lookups pass,
    // find_tag_layout breaks first, and only it is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
