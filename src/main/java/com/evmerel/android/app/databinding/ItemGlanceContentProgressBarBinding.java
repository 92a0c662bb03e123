/*
 * Binds the item_glance_content_progress_bar layout, a LinearLayout root holding a load-more icon
 * and text, to typed fields. The two lookups in bind run icon first, then text, so when both are
 * absent the error names the icon.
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

public final class ItemGlanceContentProgressBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadMoreIcon;

  @NonNull
  public final TextView loadMoreText;

  private ItemGlanceContentProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadMoreIcon, @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.loadMoreIcon = loadMoreIcon;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlanceContentProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlanceContentProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater size the root from the parent's layout
    // params.
    View root = inflater.inflate(R.layout.item_glance_content_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlanceContentProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.load_more_icon;
      ImageView loadMoreIcon = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout lacks this id; break skips the remaining lookups and goes
      // straight to the throw.
      if (loadMoreIcon == null) {
        break missingId;
      }

      id = R.id.load_more_text;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      // Reached only after both lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ItemGlanceContentProgressBarBinding((LinearLayout) rootView, loadMoreIcon,
          loadMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
