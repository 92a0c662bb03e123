/*
 * Holds typed references to the pop_window_upload layout: a LinearLayout root, a divider view and
 * the post_article, post_attitude and post_video TextViews. Both inflate overloads end in bind,
 * which resolves each child by id and throws naming the first one absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the binding.
   */
  @NonNull
  public final View attitudeDivider;

  @NonNull
  public final TextView postArticleText;

  @NonNull
  public final TextView postAttitudeText;

  @NonNull
  public final TextView postVideoText;

  private PopWindowUploadBinding(@NonNull LinearLayout rootView, @NonNull View attitudeDivider,
      @NonNull TextView postArticleText, @NonNull TextView postAttitudeText,
      @NonNull TextView postVideoText) {
    this.rootView = rootView;
    this.attitudeDivider = attitudeDivider;
    this.postArticleText = postArticleText;
    this.postAttitudeText = postAttitudeText;
    this.postVideoText = postVideoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the inflated root; a true attachToParent then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.pop_window_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowUploadBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it identifies the absent child.
    int id;
    missingId: {
      id = R.id.attitude_divider;
      View attitudeDivider = ViewBindings.findChildViewById(rootView, id);
      if (attitudeDivider == null) {
        break missingId;
      }

      id = R.id.post_article;
      // The lookup result is cast to TextView on assignment, so a different view class under this
      // id throws ClassCastException instead of breaking out.
      TextView postArticleText = ViewBindings.findChildViewById(rootView, id);
      if (postArticleText == null) {
        break missingId;
      }

      id = R.id.post_attitude;
      TextView postAttitudeText = ViewBindings.findChildViewById(rootView, id);
      if (postAttitudeText == null) {
        break missingId;
      }

      id = R.id.post_video;
      TextView postVideoText = ViewBindings.findChildViewById(rootView, id);
      if (postVideoText == null) {
        break missingId;
      }

      return new PopWindowUploadBinding((LinearLayout) rootView, attitudeDivider, postArticleText,
          postAttitudeText, postVideoText);
    }
    // For example, with post_video absent but the other three present, id ends at R.id.post_video
    // and its resource name is in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
