/*
 * Binds the audio list layout to a typed holder: a FrameLayout root with a top bar RelativeLayout,
 * an order text, an arrow image, a plain line View and an LFRecyclerView. The inflate overloads
 * inflate the layout and pass its root to bind, which resolves the five ids one by one and builds
 * the holder only when all of them are present.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public final class FragmentAudioListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView order;

  @NonNull
  public final LFRecyclerView recyclerview;

  @NonNull
  public final RelativeLayout topLayout;

  private FragmentAudioListBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowImage,
      @NonNull View line, @NonNull TextView order, @NonNull LFRecyclerView recyclerview,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.line = line;
    this.order = order;
    this.recyclerview = recyclerview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so no parent is needed and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the FrameLayout root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.fragment_audio_list, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a View, so any view type carrying this id satisfies the check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.order;
      TextView order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      LFRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentAudioListBinding((FrameLayout) rootView, arrowImage, line, order,
          recyclerview, topLayout);
    }
    // For example, if arrow_image and top_layout are both missing, only arrow_image is named,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
