/*
 * Wraps the layout_search_risk_tip layout in typed fields: a LinearLayout root holding an image
 * and two text views. Callers either inflate the layout, which then binds the new root, or bind a
 * root that is already inflated. Both paths end in bind, which looks up each child by ID and
 * builds the binding only when all three are found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class LayoutSearchRiskTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView riskImage;

  @NonNull
  public final TextView riskTipContent;

  @NonNull
  public final LinearLayout riskTipLayout;

  @NonNull
  public final TextView riskTipTitle;

  private LayoutSearchRiskTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView riskImage,
      @NonNull TextView riskTipContent, @NonNull LinearLayout riskTipLayout,
      @NonNull TextView riskTipTitle) {
    this.rootView = rootView;
    this.riskImage = riskImage;
    this.riskTipContent = riskTipContent;
    this.riskTipLayout = riskTipLayout;
    this.riskTipTitle = riskTipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchRiskTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root have no parent to build layout params
    // against, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchRiskTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets it supply layout params; attaching, if asked,
    // happens in the next step.
    View root = inflater.inflate(R.layout.layout_search_risk_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchRiskTipBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, leaving id holding the ID that was not
    // found, so the error names the exact missing view.
    missingId: {
      id = R.id.risk_image;
      ImageView riskImage = ViewBindings.findChildViewById(rootView, id);
      if (riskImage == null) {
        break missingId;
      }

      id = R.id.risk_tip_content;
      TextView riskTipContent = ViewBindings.findChildViewById(rootView, id);
      if (riskTipContent == null) {
        break missingId;
      }

      // The root is itself the risk tip layout, so riskTipLayout and getRoot() return the same
      // view.
      LinearLayout riskTipLayout = (LinearLayout) rootView;

      id = R.id.risk_tip_title;
      TextView riskTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (riskTipTitle == null) {
        break missingId;
      }

      return new LayoutSearchRiskTipBinding((LinearLayout) rootView, riskImage, riskTipContent,
          riskTipLayout, riskTipTitle);
    }
    // getResourceName gives the qualified resource name rather than the raw integer, which makes
    // the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
