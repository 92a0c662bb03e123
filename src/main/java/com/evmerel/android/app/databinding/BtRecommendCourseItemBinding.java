/*
 * Binds the bt_recommend_course_item layout, with a LinearLayout root, to references for seven
 * children: five TextViews, one nested LinearLayout and one ImageView. The inflate overloads
 * inflate the layout and pass the root to bind. bind checks each id in a fixed order and either
 * returns a binding with every field set or throws, naming the first id it could not find. The
 * binding itself holds no other state, so the views can only be reached through these fields and
 * getRoot.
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

public final class BtRecommendCourseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idAudioPlay;

  @NonNull
  public final TextView idCourse;

  /**
   * idHeader is a LinearLayout nested inside the root LinearLayout; it is a separate view from the
   * one getRoot returns.
   */
  @NonNull
  public final LinearLayout idHeader;

  @NonNull
  public final TextView idSection;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind, after its null checks, can call it; every field is final and non-null
   * for the binding's whole life.
   */
  private BtRecommendCourseItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idAudioPlay, @NonNull TextView idCourse, @NonNull LinearLayout idHeader,
      @NonNull TextView idSection, @NonNull ImageView line, @NonNull TextView seeMore,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.idAudioPlay = idAudioPlay;
    this.idCourse = idCourse;
    this.idHeader = idHeader;
    this.idSection = idSection;
    this.line = line;
    this.seeMore = seeMore;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtRecommendCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtRecommendCourseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Because attachToRoot is false, the
    // returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.bt_recommend_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtRecommendCourseItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // The lookup order matters only for the error: the first missing id is the one reported.
    missingId: {
      id = R.id.id_audio_play;
      TextView idAudioPlay = ViewBindings.findChildViewById(rootView, id);
      if (idAudioPlay == null) {
        break missingId;
      }

      id = R.id.id_course;
      TextView idCourse = ViewBindings.findChildViewById(rootView, id);
      if (idCourse == null) {
        break missingId;
      }

      id = R.id.id_header;
      // The generic result is cast to LinearLayout when it is assigned, so a different view class
      // under id_header throws ClassCastException.
      LinearLayout idHeader = ViewBindings.findChildViewById(rootView, id);
      if (idHeader == null) {
        break missingId;
      }

      id = R.id.id_section;
      TextView idSection = ViewBindings.findChildViewById(rootView, id);
      if (idSection == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BtRecommendCourseItemBinding((LinearLayout) rootView, idAudioPlay, idCourse,
          idHeader, idSection, line, seeMore, title);
    }
    // For example, if see_more is absent, the five earlier lookups pass, id equals R.id.see_more,
    // and the message shows its package:id/see_more name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
