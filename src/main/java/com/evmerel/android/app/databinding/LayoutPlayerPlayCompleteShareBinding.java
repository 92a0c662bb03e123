/*
 * Binds layout_player_play_complete_share to final fields under a RelativeLayout root. inflate
 * creates the view and passes it to bind. bind checks six child ids in order and throws a
 * NullPointerException that names the first one missing. The link view is checked in bind but not
 * passed on; the constructor looks it up again.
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

public final class LayoutPlayerPlayCompleteShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView replay;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView wechat;

  @NonNull
  public final TextView wechatFriends;

  @NonNull
  public final TextView weibo;

  /**
   * Not a constructor parameter. It is set by a lookup in the constructor, which succeeds because
   * bind has already confirmed that the view exists.
   */
  @NonNull
  public final TextView link;

  /**
   * Takes five child views. The sixth field, link, is filled inside the constructor instead.
   */
  private LayoutPlayerPlayCompleteShareBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView replay, @NonNull TextView shareText, @NonNull TextView wechat,
      @NonNull TextView wechatFriends, @NonNull TextView weibo) {
    this.rootView = rootView;
    this.replay = replay;
    this.shareText = shareText;
    this.wechat = wechat;
    this.wechatFriends = wechatFriends;
    this.weibo = weibo;
    // This repeats the lookup that bind already made, so it runs a second search of the hierarchy.
    this.link = ViewBindings.findChildViewById(rootView, R.id.link);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerPlayCompleteShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static LayoutPlayerPlayCompleteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_player_play_complete_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerPlayCompleteShareBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order replay, share_text, wechat, wechat_friends, weibo, link. The first
    // null exits with id naming that view.
    missingId: {
      id = R.id.replay;
      TextView replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = R.id.wechat;
      TextView wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      id = R.id.wechat_friends;
      TextView wechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (wechatFriends == null) {
        break missingId;
      }

      id = R.id.weibo;
      TextView weibo = ViewBindings.findChildViewById(rootView, id);
      if (weibo == null) {
        break missingId;
      }

      id = R.id.link;
      // The explicit type argument is needed because the result goes to no variable from which the
      // generic type could be inferred. Only its presence is tested.
      if (ViewBindings.<TextView>findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // Reached only when all six views exist. The cast throws ClassCastException if the root is
      // not a RelativeLayout.
      return new LayoutPlayerPlayCompleteShareBinding((RelativeLayout) rootView, replay, shareText,
          wechat, wechatFriends, weibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
