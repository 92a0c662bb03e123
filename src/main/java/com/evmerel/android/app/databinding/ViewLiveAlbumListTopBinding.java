/*
 * Binds the view_live_album_list_top layout, whose whole tree is a single TextView, so no child
 * lookup happens and no view can be missing. The root and liveAlbumsDescription refer to the same
 * view object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

public final class ViewLiveAlbumListTopBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView liveAlbumsDescription;

  private ViewLiveAlbumListTopBinding(@NonNull TextView rootView,
      @NonNull TextView liveAlbumsDescription) {
    this.rootView = rootView;
    this.liveAlbumsDescription = liveAlbumsDescription;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveAlbumListTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLiveAlbumListTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_album_list_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLiveAlbumListTopBinding bind(@NonNull View rootView) {
    // This guards only against null input; a root that is not a TextView fails at the cast below
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the description view, so both fields hold the same reference, and changes
    // made through either affect one widget.
    TextView liveAlbumsDescription = (TextView) rootView;

    return new ViewLiveAlbumListTopBinding((TextView) rootView, liveAlbumsDescription);
  }
}
