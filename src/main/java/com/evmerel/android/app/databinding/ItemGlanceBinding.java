/*
 * Binds the item_glance layout, a LinearLayout root with six required children, all held as final
 * fields: a group LinearLayout, group-title and see-more texts, a RatioImageView, and time and
 * title texts. inflate builds the tree from the resource and passes the root to bind, which
 * resolves each child by id in field order. bind returns a binding only when all six resolve;
 * otherwise it throws a NullPointerException naming the first id not found.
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
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ItemGlanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemGlanceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupLayout,
      @NonNull TextView groupTitle, @NonNull RatioImageView image, @NonNull TextView seeMore,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.groupTitle = groupTitle;
    this.image = image;
    this.seeMore = seeMore;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root without the inflater attaching it. The
    // explicit addView below does the attaching, only when attachToParent is true, and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_glance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlanceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.group_layout;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // Ids are checked in field order, so for a layout missing both time and title, the message
      // names time.
      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six lookups succeeded, so every field is non-null. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new ItemGlanceBinding((LinearLayout) rootView, groupLayout, groupTitle, image, seeMore,
          time, title);
    }
    // id still holds the value of the failed lookup, for example R.id.see_more, so the name
    // reported ends in id/see_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
