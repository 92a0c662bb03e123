/*
 * Connects the views of the item_course_detail_item_one layout to typed public fields, with a
 * ConstraintLayout as the root. Both inflate overloads build the view tree and pass it to bind.
 * bind finds each required child by id and only then calls the private constructor, so every field
 * of an instance is non-null. A caller that already holds the inflated root can call bind
 * directly. The fields are set once and never reassigned.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemCourseDetailItemOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView activityPrice;

  @NonNull
  public final ImageView courseImage;

  @NonNull
  public final ImageView courseImageMeng;

  @NonNull
  public final TextView courseTitle;

  @NonNull
  public final TextView numRead;

  /**
   * Declared as a plain View, so any widget carrying R.id.id_view satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final ImageView subscribeTag;

  private ItemCourseDetailItemOneBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView activityPrice, @NonNull ImageView courseImage,
      @NonNull ImageView courseImageMeng, @NonNull TextView courseTitle,
      @NonNull TextView numRead, @NonNull View view, @NonNull TextView originalPrice,
      @NonNull TextView proPrice, @NonNull ImageView subscribeTag) {
    this.rootLayout = rootLayout;
    this.activityPrice = activityPrice;
    this.courseImage = courseImage;
    this.courseImageMeng = courseImageMeng;
    this.courseTitle = courseTitle;
    this.numRead = numRead;
    this.view = view;
    this.originalPrice = originalPrice;
    this.proPrice = proPrice;
    this.subscribeTag = subscribeTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCourseDetailItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params. attachToRoot stays false
    // because inflate would otherwise return the parent, and bind would then cast and search the
    // wrong view.
    View root = inflater.inflate(R.layout.item_course_detail_item_one, parent, false);
    // A true flag with a null parent throws NullPointerException here, so attaching needs a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetailItemOneBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // id is overwritten before each lookup, so after a break it holds the first missing id in
    // field order. For example, if activity_price is found but id_course_img is not, the exception
    // names id_course_img.
    missingId: {
      id = R.id.activity_price;
      TextView activityPrice = ViewBindings.findChildViewById(rootView, id);
      if (activityPrice == null) {
        break missingId;
      }

      id = R.id.id_course_img;
      ImageView courseImage = ViewBindings.findChildViewById(rootView, id);
      if (courseImage == null) {
        break missingId;
      }

      id = R.id.id_course_img_meng;
      ImageView courseImageMeng = ViewBindings.findChildViewById(rootView, id);
      if (courseImageMeng == null) {
        break missingId;
      }

      id = R.id.id_course_title;
      TextView courseTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseTitle == null) {
        break missingId;
      }

      id = R.id.id_num_read;
      TextView numRead = ViewBindings.findChildViewById(rootView, id);
      if (numRead == null) {
        break missingId;
      }

      id = R.id.id_view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.pro_price;
      TextView proPrice = ViewBindings.findChildViewById(rootView, id);
      if (proPrice == null) {
        break missingId;
      }

      id = R.id.subscribe_tag;
      ImageView subscribeTag = ViewBindings.findChildViewById(rootView, id);
      if (subscribeTag == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed.
      return new ItemCourseDetailItemOneBinding((ConstraintLayout) rootView, activityPrice,
          courseImage, courseImageMeng, courseTitle, numRead, view, originalPrice, proPrice,
          subscribeTag);
    }
    // Converts the int id to its package:type/entry resource name for the message. If the id
    // cannot be resolved, this throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
