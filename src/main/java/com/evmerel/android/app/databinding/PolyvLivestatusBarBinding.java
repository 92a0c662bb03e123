/*
 * Holds typed references to the four child views of the polyv_livestatus_bar layout under a
 * RelativeLayout root. It can be built on its own through inflate. It can also be built by calling
 * bind on an already inflated included view, as PolyvActivityCloudclassHome2Binding does. bind
 * checks the ids in a fixed order and throws on the first one that is absent.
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

public final class PolyvLivestatusBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.live_status_img; the field name does not match the id.
   */
  @NonNull
  public final ImageView statusImage;

  /**
   * Bound from R.id.live_status_text.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView numberOfViews;

  @NonNull
  public final TextView subscribe;

  private PolyvLivestatusBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView statusImage, @NonNull TextView statusText,
      @NonNull TextView numberOfViews, @NonNull TextView subscribe) {
    this.rootView = rootView;
    this.statusImage = statusImage;
    this.statusText = statusText;
    this.numberOfViews = numberOfViews;
    this.subscribe = subscribe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolyvLivestatusBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolyvLivestatusBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it shape the root's layout params without attaching the
    // root. Attaching, when asked for, is done once below and needs a non-null parent.
    View root = inflater.inflate(R.layout.polyv_livestatus_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolyvLivestatusBarBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its resource name.
    int id;
    // A break leaves id at the first lookup that returned null. For example, with only
    // number_of_views absent, id is R.id.number_of_views and the subscribe check never runs.
    missingId: {
      id = R.id.live_status_img;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.live_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.number_of_views;
      TextView numberOfViews = ViewBindings.findChildViewById(rootView, id);
      if (numberOfViews == null) {
        break missingId;
      }

      id = R.id.subscribe;
      TextView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      // The cast needs the supplied root to be a RelativeLayout, including when bind is called on
      // a view included in another layout.
      return new PolyvLivestatusBarBinding((RelativeLayout) rootView, statusImage, statusText,
          numberOfViews, subscribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
