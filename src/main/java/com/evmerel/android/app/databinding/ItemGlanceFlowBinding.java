/*
 * Binds the item_glance_flow layout, a LinearLayout root with three TextViews for classify, title
 * and read count, to typed fields. inflate builds the view tree and hands its root to bind. bind
 * checks the three ids in declaration order and throws on the first absent one.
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

public final class ItemGlanceFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentClassify;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView numberOfReads;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ItemGlanceFlowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentClassify, @NonNull TextView contentTitle,
      @NonNull TextView numberOfReads) {
    this.rootView = rootView;
    this.contentClassify = contentClassify;
    this.contentTitle = contentTitle;
    this.numberOfReads = numberOfReads;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlanceFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlanceFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_glance_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlanceFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it still identifies the view
      // that was not found.
      id = R.id.content_classify;
      TextView contentClassify = ViewBindings.findChildViewById(rootView, id);
      if (contentClassify == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.number_of_reads;
      TextView numberOfReads = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReads == null) {
        break missingId;
      }

      return new ItemGlanceFlowBinding((LinearLayout) rootView, contentClassify, contentTitle,
          numberOfReads);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if content_title is missing, contentClassify was found, id equals
    // R.id.content_title, and its resource name appears in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
