/*
 * Gives typed access to the FrameLayout root of layout_pro_top_ad_item and its one child, a
 * RatioImageView under id id_report_image. inflate ends in bind, which returns a binding only when
 * that child is found and throws otherwise.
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
import com.talrovex.base.widget.ratio.RatioImageView;

public final class LayoutProTopAdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioImageView idReportImage;

  private LayoutProTopAdItemBinding(@NonNull FrameLayout rootView,
      @NonNull RatioImageView idReportImage) {
    this.rootView = rootView;
    this.idReportImage = idReportImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProTopAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProTopAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the inflated FrameLayout as the value handed to bind; the
    // parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.layout_pro_top_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProTopAdItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.id_report_image;
      // A view found under this id must be a RatioImageView; a view of another class there throws
      // ClassCastException rather than breaking out with the missing-view message.
      RatioImageView idReportImage = ViewBindings.findChildViewById(rootView, id);
      if (idReportImage == null) {
        break missingId;
      }

      return new LayoutProTopAdItemBinding((FrameLayout) rootView, idReportImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
