/*
 * Binds the item_big_concept_plate_relate_project layout, a RelativeLayout root holding four
 * required TextViews, to typed fields. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up main_direction, more_info, time and title in that order. It stops at the
 * first absent view with a NullPointerException that names it.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemBigConceptPlateRelateProjectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView mainDirection;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Reached only through bind, after all four views were found.
   */
  private ItemBigConceptPlateRelateProjectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView mainDirection, @NonNull TextView moreInfo, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.mainDirection = mainDirection;
    this.moreInfo = moreInfo;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateRelateProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateRelateProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the item's own root. A later addView
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_big_concept_plate_relate_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateRelateProjectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.main_direction;
      TextView mainDirection = ViewBindings.findChildViewById(rootView, id);
      if (mainDirection == null) {
        break missingId;
      }

      id = R.id.more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException when the layout's root is not a RelativeLayout.
      return new ItemBigConceptPlateRelateProjectBinding((RelativeLayout) rootView, mainDirection,
          moreInfo, time, title);
    }
    // Because the search stops at the first miss, only one id is reported. For example, if both
    // time and title are absent, the message names only time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
