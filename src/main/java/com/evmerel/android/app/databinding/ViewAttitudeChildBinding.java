/*
 * Binds the view_attitude_child layout to a holder of its content area, expandable text, image
 * widgets and the binding of one included sub-layout. inflate builds the tree and passes its root
 * to bind. bind resolves each reference beneath that root in order and throws, naming the id, at
 * the first one missing, so only a complete set reaches the private constructor.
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
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.word.widget.MyExpandableText;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class ViewAttitudeChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MyExpandableText detail;

  @NonNull
  public final FrameLayout entityLayout;

  @NonNull
  public final RatioImageView image;

  @NonNull
  public final BaseRecyclerView imageRecycler;

  @NonNull
  public final ViewAttitudeNormalBinding viewAttitudeNormal;

  private ViewAttitudeChildBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull MyExpandableText detail, @NonNull FrameLayout entityLayout,
      @NonNull RatioImageView image, @NonNull BaseRecyclerView imageRecycler,
      @NonNull ViewAttitudeNormalBinding viewAttitudeNormal) {
    this.rootView = rootView;
    this.content = content;
    this.detail = detail;
    this.entityLayout = entityLayout;
    this.image = image;
    this.imageRecycler = imageRecycler;
    this.viewAttitudeNormal = viewAttitudeNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAttitudeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAttitudeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The root is added afterwards only on
    // request, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.view_attitude_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAttitudeChildBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This is taken from the root by a cast before any id is set, so a root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view message.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.detail;
      MyExpandableText detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.entity_layout;
      FrameLayout entityLayout = ViewBindings.findChildViewById(rootView, id);
      if (entityLayout == null) {
        break missingId;
      }

      id = R.id.image;
      RatioImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_recycler;
      BaseRecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.view_attitude_normal;
      // The include is found as a plain View and handed to ViewAttitudeNormalBinding.bind. That
      // call checks the sub-layout's own children and may throw first, naming an id inside the
      // sub-layout.
      View viewAttitudeNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewAttitudeNormal == null) {
        break missingId;
      }
      ViewAttitudeNormalBinding binding_viewAttitudeNormal = ViewAttitudeNormalBinding.bind(viewAttitudeNormal);

      return new ViewAttitudeChildBinding((LinearLayout) rootView, content, detail, entityLayout,
          image, imageRecycler, binding_viewAttitudeNormal);
    }
    // id still holds the lookup that failed, for example R.id.image if only the image is absent,
    // and getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
