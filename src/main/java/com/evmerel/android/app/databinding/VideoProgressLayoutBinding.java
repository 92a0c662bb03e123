/*
 * Binds the video_progress_layout layout: a RelativeLayout root holding a centred LinearLayout and
 * two text views, one for the current position and one for the duration. inflate creates the views
 * and hands the root to bind. bind finds the three children in a fixed order and builds the
 * binding only when all of them exist. If one is missing it throws a NullPointerException naming
 * that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class VideoProgressLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from casting the view given to bind, so a root that is not a
   * RelativeLayout throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerProgressLayout;

  /**
   * tvCurrent and tvDuration are both TextView, so the types alone cannot tell a swapped id apart.
   * Each field relies on its own resource id.
   */
  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  private VideoProgressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerProgressLayout, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.centerProgressLayout = centerProgressLayout;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater only derives layout params from the parent. Attaching is
    // explicit below and requires a non-null parent.
    View root = inflater.inflate(R.layout.video_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProgressLayoutBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id, which is then reported.
    int id;
    // The lookups stop at the first miss. For example, if center_progress_layout exists but
    // tv_current does not, id is R.id.tv_current and tv_duration is never checked.
    missingId: {
      id = R.id.center_progress_layout;
      LinearLayout centerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerProgressLayout == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      return new VideoProgressLayoutBinding((RelativeLayout) rootView, centerProgressLayout,
          tvCurrent, tvDuration);
    }
    // The stored id is resolved to its resource name so that the exception states which view the
    // layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
