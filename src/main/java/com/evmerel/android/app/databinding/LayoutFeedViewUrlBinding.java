/*
 * Binds the layout_feed_view_url layout, whose root view is itself the FeedViewPush. No child
 * lookup is needed, and getRoot and feedView return the same object. inflate builds the view and
 * passes it to bind.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.FeedViewPush;

public final class LayoutFeedViewUrlBinding implements ViewBinding {
  @NonNull
  private final FeedViewPush rootView;

  @NonNull
  public final FeedViewPush feedView;

  private LayoutFeedViewUrlBinding(@NonNull FeedViewPush rootView,
      @NonNull FeedViewPush feedView) {
    this.rootView = rootView;
    this.feedView = feedView;
  }

  @Override
  @NonNull
  public FeedViewPush getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedViewUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedViewUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_feed_view_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedViewUrlBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at runtime, so a null root fails here with the
    // bare message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the given root is not a FeedViewPush.
    FeedViewPush feedView = (FeedViewPush) rootView;

    return new LayoutFeedViewUrlBinding((FeedViewPush) rootView, feedView);
  }
}
