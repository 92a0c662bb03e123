/*
 * Binds the activity_screen_shot_share layout. Its root FrameLayout is also exposed as
 * fragmentContainer and holds a ScreenShotSmallView found by ID. inflate creates the view tree and
 * passes it to bind, the only place that looks up the child and builds the binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ScreenShotSmallView;

public final class ActivityScreenShotShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ScreenShotSmallView screenShotSmallView;

  private ActivityScreenShotShareBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer,
      @NonNull ScreenShotSmallView screenShotSmallView) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.screenShotSmallView = screenShotSmallView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenShotShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenShotShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so parent only lends layout parameters and bind always
    // receives the inflated root.
    View root = inflater.inflate(R.layout.activity_screen_shot_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenShotShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that finds nothing breaks out of this labeled block. The id variable is left
    // holding the ID that failed, so the code after the block can name it in the error.
    missingId: {
      FrameLayout fragmentContainer = (FrameLayout) rootView;

      id = R.id.screen_shot_small_view;
      ScreenShotSmallView screenShotSmallView = ViewBindings.findChildViewById(rootView, id);
      if (screenShotSmallView == null) {
        break missingId;
      }

      return new ActivityScreenShotShareBinding((FrameLayout) rootView, fragmentContainer,
          screenShotSmallView);
    }
    // Turns the numeric ID into its resource name, such as package:id/screen_shot_small_view, so
    // the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
