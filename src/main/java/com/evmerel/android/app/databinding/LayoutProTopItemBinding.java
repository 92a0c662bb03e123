/*
 * Gives typed access to the FrameLayout root of layout_pro_top_item and its four children: three
 * TextViews and one ImageView. The inflate overloads pass the new root to bind. bind looks up the
 * children in field order and throws on the first absent id, so a returned binding has all four
 * set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutProTopItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView idGeneralPrice;

  @NonNull
  public final TextView idProPrice;

  /**
   * Typed as a plain ImageView here, while LayoutProTopAdItemBinding types the same
   * id_report_image id as RatioImageView; each binding follows its own layout.
   */
  @NonNull
  public final ImageView idReportImage;

  @NonNull
  public final TextView idReportTitle;

  private LayoutProTopItemBinding(@NonNull FrameLayout rootView, @NonNull TextView idGeneralPrice,
      @NonNull TextView idProPrice, @NonNull ImageView idReportImage,
      @NonNull TextView idReportTitle) {
    this.rootView = rootView;
    this.idGeneralPrice = idGeneralPrice;
    this.idProPrice = idProPrice;
    this.idReportImage = idReportImage;
    this.idReportTitle = idReportTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the inflated root is then added with
    // parent.addView.
    View root = inflater.inflate(R.layout.layout_pro_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProTopItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.id_general_price;
      TextView idGeneralPrice = ViewBindings.findChildViewById(rootView, id);
      if (idGeneralPrice == null) {
        break missingId;
      }

      id = R.id.id_pro_price;
      TextView idProPrice = ViewBindings.findChildViewById(rootView, id);
      if (idProPrice == null) {
        break missingId;
      }

      id = R.id.id_report_image;
      ImageView idReportImage = ViewBindings.findChildViewById(rootView, id);
      if (idReportImage == null) {
        break missingId;
      }

      id = R.id.id_report_title;
      TextView idReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (idReportTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast also needs the root to be a
      // FrameLayout.
      return new LayoutProTopItemBinding((FrameLayout) rootView, idGeneralPrice, idProPrice,
          idReportImage, idReportTitle);
    }
    // With only id_report_title absent, id is R.id.id_report_title here, and the three views found
    // before it are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
