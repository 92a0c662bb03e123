/*
 * Binds the view_live_album_list_footer layout, whose LinearLayout root holds one required
 * TextView, tvFooterHint. inflate builds the tree, adds it to parent only when asked, and passes
 * it to bind, which looks up the hint view and throws if it is absent.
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

public final class ViewLiveAlbumListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFooterHint;

  private ViewLiveAlbumListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFooterHint) {
    this.rootView = rootView;
    this.tvFooterHint = tvFooterHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveAlbumListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveAlbumListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent only supplies layout params, and the add below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_live_album_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveAlbumListFooterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.tv_footer_hint;
      TextView tvFooterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewLiveAlbumListFooterBinding((LinearLayout) rootView, tvFooterHint);
    }
    // id still holds R.id.tv_footer_hint, the only lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
