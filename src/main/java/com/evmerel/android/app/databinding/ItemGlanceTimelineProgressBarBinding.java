/*
 * Binds the item_glance_timeline_progress_bar layout, a RelativeLayout root with a dot and a
 * load-more icon and text, to typed fields. Callers inflate through inflate or wrap an existing
 * root with bind. bind resolves dot, icon and text in that order and throws on the first one
 * absent.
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

public final class ItemGlanceTimelineProgressBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView loadMoreIcon;

  @NonNull
  public final TextView loadMoreText;

  private ItemGlanceTimelineProgressBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dot, @NonNull ImageView loadMoreIcon, @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.dot = dot;
    this.loadMoreIcon = loadMoreIcon;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlanceTimelineProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlanceTimelineProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_glance_timeline_progress_bar, parent, false);
    // The view is added to parent before bind runs, so if bind throws for a missing view, the root
    // is left already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlanceTimelineProgressBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.load_more_icon;
      ImageView loadMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreIcon == null) {
        break missingId;
      }

      id = R.id.load_more_text;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      // Reached only when dot, loadMoreIcon and loadMoreText were all found; the root must be a
      // RelativeLayout for the cast.
      return new ItemGlanceTimelineProgressBarBinding((RelativeLayout) rootView, dot, loadMoreIcon,
          loadMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
