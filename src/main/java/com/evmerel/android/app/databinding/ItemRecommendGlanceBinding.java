/*
 * Wraps the item_recommend_glance layout so callers reach its eight named child views through
 * typed final fields instead of repeated lookups. Both inflate overloads end in bind, which looks
 * up each child by id in a fixed order and either builds the holder or throws, naming the first id
 * it could not find. The holder keeps no other state, and getRoot returns the LinearLayout at the
 * top of the inflated layout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ImageEndView;
import com.talrovex.base.widget.ratio.RatioImageView;
import com.talrovex.base.widget.ratio.RatioRelativeLayout;

public final class ItemRecommendGlanceBinding implements ViewBinding {
  /**
   * Top of the inflated layout; bind casts the passed view to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioRelativeLayout contentLayout;

  @NonNull
  public final RatioImageView glanceImage;

  @NonNull
  public final RelativeLayout glanceInfo;

  @NonNull
  public final ImageEndView glanceTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView lookAll;

  @NonNull
  public final RecyclerView relateDataList;

  @NonNull
  public final TextView updateTime;

  /**
   * Private, so bind is the only way to build an instance, and every field has been found non-null
   * before it is stored.
   */
  private ItemRecommendGlanceBinding(@NonNull LinearLayout rootView,
      @NonNull RatioRelativeLayout contentLayout, @NonNull RatioImageView glanceImage,
      @NonNull RelativeLayout glanceInfo, @NonNull ImageEndView glanceTitle,
      @NonNull TextView label, @NonNull TextView lookAll, @NonNull RecyclerView relateDataList,
      @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.glanceImage = glanceImage;
    this.glanceInfo = glanceInfo;
    this.glanceTitle = glanceTitle;
    this.label = label;
    this.lookAll = lookAll;
    this.relateDataList = relateDataList;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its layout_* attributes get no
   * params from a container.
   */
  @NonNull
  public static ItemRecommendGlanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendGlanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type while still returning the layout's own root; with true it would return parent,
    // which bind would then cast to LinearLayout.
    View root = inflater.inflate(R.layout.item_recommend_glance, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When several children are absent, only the earliest in this order is reported; with
   * glance_image and label both missing, the message names glance_image.
   */
  @NonNull
  public static ItemRecommendGlanceBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is declared outside the labeled block so the name lookup below still sees the value set
    // just before the break.
    missingId: {
      id = R.id.content_layout;
      RatioRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.glance_image;
      RatioImageView glanceImage = ViewBindings.findChildViewById(rootView, id);
      if (glanceImage == null) {
        break missingId;
      }

      id = R.id.glance_info;
      RelativeLayout glanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (glanceInfo == null) {
        break missingId;
      }

      id = R.id.glance_title;
      ImageEndView glanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (glanceTitle == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.look_all;
      TextView lookAll = ViewBindings.findChildViewById(rootView, id);
      if (lookAll == null) {
        break missingId;
      }

      id = R.id.relate_data_list;
      RecyclerView relateDataList = ViewBindings.findChildViewById(rootView, id);
      if (relateDataList == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // Even with all eight children found, this cast throws ClassCastException if rootView is not
      // a LinearLayout.
      return new ItemRecommendGlanceBinding((LinearLayout) rootView, contentLayout, glanceImage,
          glanceInfo, glanceTitle, label, lookAll, relateDataList, updateTime);
    }
    // getResourceName gives the package:type/entry form of the id, so a missing label yields a
    // message ending in id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
