/*
 * Binds the bt_section_list_item_one layout, whose root is a RelativeLayout, to references for
 * five child views: two ImageViews, a nested RelativeLayout, a TextView and a plain View. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each id in order
 * and throws on the first missing one, so a returned binding always has all five fields set.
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

public final class BtSectionListItemOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView idCourseImg;

  /**
   * A RelativeLayout nested below the root; it is found by its own id and is a different view from
   * the one getRoot returns.
   */
  @NonNull
  public final RelativeLayout idCourseImgLayout;

  @NonNull
  public final ImageView idCourseImgMeng;

  @NonNull
  public final TextView idNumRead;

  @NonNull
  public final View idView;

  /**
   * Private, so every instance comes from bind with non-null, already type-checked views.
   */
  private BtSectionListItemOneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView idCourseImg, @NonNull RelativeLayout idCourseImgLayout,
      @NonNull ImageView idCourseImgMeng, @NonNull TextView idNumRead, @NonNull View idView) {
    this.rootView = rootView;
    this.idCourseImg = idCourseImg;
    this.idCourseImgLayout = idCourseImgLayout;
    this.idCourseImgMeng = idCourseImgMeng;
    this.idNumRead = idNumRead;
    this.idView = idView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtSectionListItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtSectionListItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to the parent by hand if asked. This keeps
    // the returned view the layout root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.bt_section_list_item_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtSectionListItemOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.id_course_img;
      // The search starts below rootView and does not match rootView itself; a wrong view class
      // under this id fails the cast to ImageView.
      ImageView idCourseImg = ViewBindings.findChildViewById(rootView, id);
      if (idCourseImg == null) {
        break missingId;
      }

      id = R.id.id_course_img_layout;
      RelativeLayout idCourseImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCourseImgLayout == null) {
        break missingId;
      }

      id = R.id.id_course_img_meng;
      ImageView idCourseImgMeng = ViewBindings.findChildViewById(rootView, id);
      if (idCourseImgMeng == null) {
        break missingId;
      }

      id = R.id.id_num_read;
      TextView idNumRead = ViewBindings.findChildViewById(rootView, id);
      if (idNumRead == null) {
        break missingId;
      }

      id = R.id.id_view;
      // Declared as View, so any view class under id_view passes; only a missing id causes a
      // break.
      View idView = ViewBindings.findChildViewById(rootView, id);
      if (idView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException after the five
      // lookups have succeeded.
      return new BtSectionListItemOneBinding((RelativeLayout) rootView, idCourseImg,
          idCourseImgLayout, idCourseImgMeng, idNumRead, idView);
    }
    // If only id_view is absent, the four earlier lookups pass, id equals R.id.id_view, and the
    // message names its package:id/id_view resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
