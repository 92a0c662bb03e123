/*
 * Binds the playing list item layout: three text views plus an included read progress layout,
 * which is exposed through its own binding. inflate and bind share one path that ends in bind.
 * bind resolves the four children in order and builds the object only when all four are present.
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

public final class ItemPlayingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isBuy;

  /**
   * A nested binding for the included layout, not a view, so its inner views are reached through
   * it.
   */
  @NonNull
  public final LayoutReadProgressBinding readProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalTime;

  private ItemPlayingListBinding(@NonNull LinearLayout rootView, @NonNull TextView isBuy,
      @NonNull LayoutReadProgressBinding readProgress, @NonNull TextView title,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.isBuy = isBuy;
    this.readProgress = readProgress;
    this.title = title;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlayingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the inflater returns the item root rather than the parent; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_playing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayingListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup. If read_progress is missing, id is R.id.read_progress at the
    // break and the nested bind never runs.
    missingId: {
      id = R.id.is_buy;
      TextView isBuy = ViewBindings.findChildViewById(rootView, id);
      if (isBuy == null) {
        break missingId;
      }

      id = R.id.read_progress;
      View readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }
      // Wraps the included view before title and total_time are searched; anything thrown by the
      // nested bind propagates from here.
      LayoutReadProgressBinding binding_readProgress = LayoutReadProgressBinding.bind(readProgress);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPlayingListBinding((LinearLayout) rootView, isBuy, binding_readProgress, title,
          totalTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
