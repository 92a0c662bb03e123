/*
 * Binds the bt_section_item_one layout, with a LinearLayout root, to references for twelve child
 * views. These are TextViews, ImageViews, two RelativeLayouts, a plain View, and a MyMKLoader from
 * the app's widget package. Each inflate overload inflates the layout without attaching it, adds
 * the root to the parent only when asked, and passes the root to bind. bind resolves each id in a
 * fixed order and constructs the binding only when every one is present. The first absent id stops
 * the process with an exception naming that id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyMKLoader;

public final class BtSectionItemOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idAudioDuration;

  @NonNull
  public final ImageView idAudioPauseBtn;

  @NonNull
  public final ImageView idAudioPlayBtn;

  /**
   * Declared only as View, so no cast beyond View is applied and any view class under
   * id_color_line is accepted.
   */
  @NonNull
  public final View idColorLine;

  @NonNull
  public final TextView idCourseTitle;

  /**
   * idPlayBtn and idPlayLayout are both RelativeLayouts, found by separate ids; each must exist on
   * its own.
   */
  @NonNull
  public final RelativeLayout idPlayBtn;

  @NonNull
  public final RelativeLayout idPlayLayout;

  @NonNull
  public final ImageView idRespondentImg;

  @NonNull
  public final TextView idSectionTitle;

  @NonNull
  public final TextView idSectionTitleInner;

  @NonNull
  public final TextView idTime;

  /**
   * Typed as the app's own MyMKLoader class, so the view under R.id.loading must be an instance of
   * that class or a subclass, or the lookup's cast fails.
   */
  @NonNull
  public final MyMKLoader loading;

  private BtSectionItemOneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView idAudioDuration, @NonNull ImageView idAudioPauseBtn,
      @NonNull ImageView idAudioPlayBtn, @NonNull View idColorLine,
      @NonNull TextView idCourseTitle, @NonNull RelativeLayout idPlayBtn,
      @NonNull RelativeLayout idPlayLayout, @NonNull ImageView idRespondentImg,
      @NonNull TextView idSectionTitle, @NonNull TextView idSectionTitleInner,
      @NonNull TextView idTime, @NonNull MyMKLoader loading) {
    this.rootView = rootView;
    this.idAudioDuration = idAudioDuration;
    this.idAudioPauseBtn = idAudioPauseBtn;
    this.idAudioPlayBtn = idAudioPlayBtn;
    this.idColorLine = idColorLine;
    this.idCourseTitle = idCourseTitle;
    this.idPlayBtn = idPlayBtn;
    this.idPlayLayout = idPlayLayout;
    this.idRespondentImg = idRespondentImg;
    this.idSectionTitle = idSectionTitle;
    this.idSectionTitleInner = idSectionTitleInner;
    this.idTime = idTime;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtSectionItemOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called directly.
   */
  @NonNull
  public static BtSectionItemOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root that bind expects.
    // Passing the parent still gives the root layout params that match that parent's type.
    View root = inflater.inflate(R.layout.bt_section_item_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtSectionItemOneBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // id tracks the current lookup, so whatever id it holds at a break is the one reported below.
    missingId: {
      id = R.id.id_audio_duration;
      TextView idAudioDuration = ViewBindings.findChildViewById(rootView, id);
      if (idAudioDuration == null) {
        break missingId;
      }

      id = R.id.id_audio_pause_btn;
      ImageView idAudioPauseBtn = ViewBindings.findChildViewById(rootView, id);
      if (idAudioPauseBtn == null) {
        break missingId;
      }

      id = R.id.id_audio_play_btn;
      ImageView idAudioPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (idAudioPlayBtn == null) {
        break missingId;
      }

      id = R.id.id_color_line;
      View idColorLine = ViewBindings.findChildViewById(rootView, id);
      if (idColorLine == null) {
        break missingId;
      }

      id = R.id.id_course_title;
      TextView idCourseTitle = ViewBindings.findChildViewById(rootView, id);
      if (idCourseTitle == null) {
        break missingId;
      }

      id = R.id.id_play_btn;
      RelativeLayout idPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (idPlayBtn == null) {
        break missingId;
      }

      id = R.id.id_play_layout;
      RelativeLayout idPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (idPlayLayout == null) {
        break missingId;
      }

      id = R.id.id_respondent_img;
      ImageView idRespondentImg = ViewBindings.findChildViewById(rootView, id);
      if (idRespondentImg == null) {
        break missingId;
      }

      id = R.id.id_section_title;
      TextView idSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (idSectionTitle == null) {
        break missingId;
      }

      id = R.id.id_section_title_inner;
      TextView idSectionTitleInner = ViewBindings.findChildViewById(rootView, id);
      if (idSectionTitleInner == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView idTime = ViewBindings.findChildViewById(rootView, id);
      if (idTime == null) {
        break missingId;
      }

      id = R.id.loading;
      // The result is cast to MyMKLoader when assigned. A view of another class under this id
      // throws ClassCastException here rather than breaking out as missing.
      MyMKLoader loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only when all twelve children were found. The root must be a LinearLayout for the
      // cast to succeed.
      return new BtSectionItemOneBinding((LinearLayout) rootView, idAudioDuration, idAudioPauseBtn,
          idAudioPlayBtn, idColorLine, idCourseTitle, idPlayBtn, idPlayLayout, idRespondentImg,
          idSectionTitle, idSectionTitleInner, idTime, loading);
    }
    // If, say, id_time alone is absent, the first ten lookups pass and id equals R.id.id_time. The
    // message then carries the full package:id/id_time name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
