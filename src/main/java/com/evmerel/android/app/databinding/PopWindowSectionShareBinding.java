/*
 * Binds the pop_window_section_share layout, a RelativeLayout root holding a cancel TextView and
 * three share TextViews, to typed fields. Both inflate methods build the view tree and pass it to
 * bind, which also accepts a root inflated elsewhere. bind finds the four children by ID and
 * throws on the first missing one, so a returned binding always has every field set.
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

public final class PopWindowSectionShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView shareFriends;

  @NonNull
  public final TextView shareWechat;

  @NonNull
  public final TextView shareWeibo;

  private PopWindowSectionShareBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView shareFriends, @NonNull TextView shareWechat, @NonNull TextView shareWeibo) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.shareFriends = shareFriends;
    this.shareWechat = shareWechat;
    this.shareWeibo = shareWeibo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowSectionShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowSectionShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attachToRoot is false;
    // attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_window_section_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowSectionShareBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the ID of the first one that is missing.
    int id;
    // The lookups run in alphabetical order of ID name, so with cancel and share_friends present
    // but share_wechat missing, id is R.id.share_wechat on exit and share_weibo is never looked
    // up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.share_friends;
      TextView shareFriends = ViewBindings.findChildViewById(rootView, id);
      if (shareFriends == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      TextView shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      TextView shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      return new PopWindowSectionShareBinding((RelativeLayout) rootView, cancel, shareFriends,
          shareWechat, shareWeibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
