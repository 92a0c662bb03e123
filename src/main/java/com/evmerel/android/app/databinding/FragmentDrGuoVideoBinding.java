/*
 * Holds typed references to the fragment_dr_guo_video layout: a CommonLayout, the included
 * try_layout wrapped as its own binding, and the videoPlayerContainer frame. inflate creates the
 * tree and hands its root to bind. bind checks the three children in that order and throws a
 * NullPointerException naming the first absent one; otherwise it builds the binding around the
 * LinearLayout root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.book.widget.CommonLayout;

public final class FragmentDrGuoVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonLayout commonLayout;

  /**
   * Nested binding created by LayoutTryMaskBinding.bind from the view with ID try_layout.
   */
  @NonNull
  public final LayoutTryMaskBinding tryLayout;

  @NonNull
  public final FrameLayout videoPlayerContainer;

  private FragmentDrGuoVideoBinding(@NonNull LinearLayout rootView,
      @NonNull CommonLayout commonLayout, @NonNull LayoutTryMaskBinding tryLayout,
      @NonNull FrameLayout videoPlayerContainer) {
    this.rootView = rootView;
    this.commonLayout = commonLayout;
    this.tryLayout = tryLayout;
    this.videoPlayerContainer = videoPlayerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrGuoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrGuoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dr_guo_video, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrGuoVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // of the block and its ID is reported below.
    int id;
    missingId: {
      id = R.id.common_layout;
      CommonLayout commonLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonLayout == null) {
        break missingId;
      }

      id = R.id.try_layout;
      View tryLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryLayout == null) {
        break missingId;
      }
      // The include is bound before videoPlayerContainer is looked up, so a failure inside its
      // bind is reported first.
      LayoutTryMaskBinding binding_tryLayout = LayoutTryMaskBinding.bind(tryLayout);

      id = R.id.videoPlayerContainer;
      FrameLayout videoPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerContainer == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a LinearLayout.
      return new FragmentDrGuoVideoBinding((LinearLayout) rootView, commonLayout, binding_tryLayout,
          videoPlayerContainer);
    }
    // Maps the last ID tried to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
