/*
 * Binds the layout_upload_video_progress layout, whose LinearLayout root holds two TextViews and a
 * ProgressBar. Either inflate method builds the tree and calls bind. bind looks each view up by id
 * in turn. It either returns a binding holding all three views or throws a NullPointerException
 * naming the first id not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutUploadVideoProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView progressNum;

  @NonNull
  public final ProgressBar uploadProgress;

  private LayoutUploadVideoProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView progressNum, @NonNull ProgressBar uploadProgress) {
    this.rootView = rootView;
    this.label = label;
    this.progressNum = progressNum;
    this.uploadProgress = uploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUploadVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form passes a null parent and false, so the root gets no layout params from a
    // parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUploadVideoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent, while
    // leaving the add to the branch below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_upload_video_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUploadVideoProgressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and reports its id.
    int id;
    // Lookups run in the order label, progress_num, upload_progress, and id is updated before each
    // one. So the exception after the block names whichever lookup failed first.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.progress_num;
      TextView progressNum = ViewBindings.findChildViewById(rootView, id);
      if (progressNum == null) {
        break missingId;
      }

      id = R.id.upload_progress;
      ProgressBar uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new LayoutUploadVideoProgressBinding((LinearLayout) rootView, label, progressNum,
          uploadProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
