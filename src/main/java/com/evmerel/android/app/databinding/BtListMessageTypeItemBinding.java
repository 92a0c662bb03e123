/*
 * Holds the views of a message-type list row under a LinearLayout root: an icon, a GifSpanTextView
 * message, a red-dot image, a time and a title. Both inflate overloads end in bind, which resolves
 * the five children one by one. bind aborts with a NullPointerException naming the first missing
 * id. The binding keeps no other state.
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
import com.easefun.polyv.livecommon.ui.widget.gif.GifSpanTextView;

public final class BtListMessageTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as GifSpanTextView, so the view under this id must be that class or a subclass.
   * Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final GifSpanTextView message;

  @NonNull
  public final ImageView redDot;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private BtListMessageTypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull GifSpanTextView message, @NonNull ImageView redDot, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
    this.redDot = redDot;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListMessageTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListMessageTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row itself and parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.bt_list_message_type_item, parent, false);
    // addView is called on parent, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListMessageTypeItemBinding bind(@NonNull View rootView) {
    // Keeps the last id tried. A break leaves it pointing at the missing child.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      // The generic lookup is cast to GifSpanTextView at this assignment. A null still breaks out
      // before later ids are tried.
      GifSpanTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.red_dot;
      ImageView redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only when all five lookups found a view. The root must be a LinearLayout for the
      // cast.
      return new BtListMessageTypeItemBinding((LinearLayout) rootView, icon, message, redDot, time,
          title);
    }
    // If red_dot were absent, id would still hold R.id.red_dot here, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
