/*
 * Connects the views of the item_course_detail_item_two layout to typed fields, with a
 * LinearLayout as the root. inflate builds the tree and then calls bind. bind looks up seven ids
 * in a fixed order and either returns a fully populated binding or throws NullPointerException
 * naming the first id it could not find.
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

public final class ItemCourseDetailItemTwoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final TextView courseSummary;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unfold;

  @NonNull
  public final ImageView unfoldIcon;

  private ItemCourseDetailItemTwoBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout bottomLayout, @NonNull View bottomLine, @NonNull ImageView courseImage,
      @NonNull TextView courseSummary, @NonNull TextView title, @NonNull TextView unfold,
      @NonNull ImageView unfoldIcon) {
    this.rootLayout = rootLayout;
    this.bottomLayout = bottomLayout;
    this.bottomLine = bottomLine;
    this.courseImage = courseImage;
    this.courseSummary = courseSummary;
    this.title = title;
    this.unfold = unfold;
    this.unfoldIcon = unfoldIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCourseDetailItemTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailItemTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root and not the parent.
    // bind depends on that, because it casts and searches the root.
    View root = inflater.inflate(R.layout.item_course_detail_item_two, parent, false);
    // Attaching with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetailItemTwoBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // Before each lookup, id is set to the id being searched. After a break it therefore names the
    // failing view: if only id_unfold_icon is absent, the message names id_unfold_icon.
    missingId: {
      id = R.id.id_bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.id_bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.id_course_img;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.id_course_summary;
      TextView courseSummary = ViewBindings.findChildViewById(rootView, id);
      if (courseSummary == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.id_unfold;
      TextView unfold = ViewBindings.findChildViewById(rootView, id);
      if (unfold == null) {
        break missingId;
      }

      id = R.id.id_unfold_icon;
      ImageView unfoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (unfoldIcon == null) {
        break missingId;
      }

      // Reached only after all seven lookups return views.
      return new ItemCourseDetailItemTwoBinding((LinearLayout) rootView, bottomLayout, bottomLine,
          courseImage, courseSummary, title, unfold, unfoldIcon);
    }
    // Resolves the numeric id to its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
