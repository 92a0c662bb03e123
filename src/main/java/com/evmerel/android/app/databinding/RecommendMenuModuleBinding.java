/*
 * Turns the recommend_menu_module layout into a typed holder of six child views: an expansion
 * group with its icon and text, a title, a dot image and a horizontal list. Inflate builds the
 * tree and hands its root to bind. Bind resolves each view by id in a fixed order and stops at the
 * first miss. The result is either an instance with every field non-null or a NullPointerException
 * naming the absent view.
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
import com.evmerel.android.app.widget.HorizontalRecyclerView;

public final class RecommendMenuModuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expansionGroup;

  @NonNull
  public final ImageView expansionIcon;

  @NonNull
  public final TextView expansionText;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final ImageView itemSetGreenDot;

  @NonNull
  public final HorizontalRecyclerView recyclerview;

  private RecommendMenuModuleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expansionGroup, @NonNull ImageView expansionIcon,
      @NonNull TextView expansionText, @NonNull TextView idTitle,
      @NonNull ImageView itemSetGreenDot, @NonNull HorizontalRecyclerView recyclerview) {
    this.rootView = rootView;
    this.expansionGroup = expansionGroup;
    this.expansionIcon = expansionIcon;
    this.expansionText = expansionText;
    this.idTitle = idTitle;
    this.itemSetGreenDot = itemSetGreenDot;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendMenuModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendMenuModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false, so the returned view is the layout's own LinearLayout root. A
    // given parent only shapes its layout parameters.
    View root = inflater.inflate(R.layout.recommend_menu_module, parent, false);
    // Attachment happens here instead, and it requires a non-null parent whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendMenuModuleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error
    int id;
    missingId: {
      // Each step stores the id in the shared variable before searching. After a break, the
      // handler below therefore knows which view was missing without tracking a separate flag.
      id = R.id.expansion_group;
      LinearLayout expansionGroup = ViewBindings.findChildViewById(rootView, id);
      if (expansionGroup == null) {
        break missingId;
      }

      id = R.id.expansion_icon;
      ImageView expansionIcon = ViewBindings.findChildViewById(rootView, id);
      if (expansionIcon == null) {
        break missingId;
      }

      id = R.id.expansion_text;
      TextView expansionText = ViewBindings.findChildViewById(rootView, id);
      if (expansionText == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.item_set_green_dot;
      // The expansion and title views are checked first, so a layout lacking both the green dot
      // and the recyclerview reports item_set_green_dot.
      ImageView itemSetGreenDot = ViewBindings.findChildViewById(rootView, id);
      if (itemSetGreenDot == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      HorizontalRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The root is cast only once every child is found, so a root of the wrong type surfaces as a
      // ClassCastException after the lookups succeed.
      return new RecommendMenuModuleBinding((LinearLayout) rootView, expansionGroup, expansionIcon,
          expansionText, idTitle, itemSetGreenDot, recyclerview);
    }
    // The id of the failed step becomes a full resource name for the message. For example, a
    // missing expansion_icon gives a name ending in id/expansion_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
