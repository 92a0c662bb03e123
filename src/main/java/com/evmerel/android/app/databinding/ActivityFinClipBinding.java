/*
 * Binds the activity_fin_clip layout, a RelativeLayout root with one required TextView. The root
 * also appears as the public layout field. Both inflate overloads delegate to bind, which casts
 * the root, looks up the text view and throws naming the ID when it is missing.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ActivityFinClipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the private root. bind assigns it by casting the root rather than by searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView text;

  private ActivityFinClipBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout, @NonNull TextView text) {
    this.rootView = rootView;
    this.layout = layout;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFinClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters, because inflation never attaches. When
   * attachToParent is true the parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivityFinClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fin_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinClipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // even if the text child exists.
      RelativeLayout layout = (RelativeLayout) rootView;

      // id is assigned before its only break, which satisfies Java's definite-assignment rule for
      // the error path below.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivityFinClipBinding((RelativeLayout) rootView, layout, text);
    }
    // Reached only when the text lookup returns null. The message carries that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
