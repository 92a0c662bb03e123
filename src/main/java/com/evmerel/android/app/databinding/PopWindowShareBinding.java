/*
 * Binds the pop_window_share layout, a RelativeLayout root with eight TextViews for collecting,
 * copying a link, more options and five share targets, to typed fields. Both inflate methods build
 * the view tree and pass it to bind, which also accepts a root inflated elsewhere. bind finds all
 * eight children by ID and throws on the first missing one, so a returned binding always has every
 * field set.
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

public final class PopWindowShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView shareAlipay;

  @NonNull
  public final TextView shareFriends;

  @NonNull
  public final TextView shareWechat;

  @NonNull
  public final TextView shareWeibo;

  @NonNull
  public final TextView shareWhatsapp;

  private PopWindowShareBinding(@NonNull RelativeLayout rootView, @NonNull TextView collect,
      @NonNull TextView copyLink, @NonNull TextView more, @NonNull TextView shareAlipay,
      @NonNull TextView shareFriends, @NonNull TextView shareWechat, @NonNull TextView shareWeibo,
      @NonNull TextView shareWhatsapp) {
    this.rootView = rootView;
    this.collect = collect;
    this.copyLink = copyLink;
    this.more = more;
    this.shareAlipay = shareAlipay;
    this.shareFriends = shareFriends;
    this.shareWechat = shareWechat;
    this.shareWeibo = shareWeibo;
    this.shareWhatsapp = shareWhatsapp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attachToRoot is false; the
    // view is added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_window_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowShareBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the ID of the first one that is missing.
    int id;
    // The eight lookups run in alphabetical order of ID name; if collect, copy_link and more are
    // found but share_alipay is not, id is R.id.share_alipay on exit and the last four are
    // skipped.
    missingId: {
      id = R.id.collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.copy_link;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.share_alipay;
      TextView shareAlipay = ViewBindings.findChildViewById(rootView, id);
      if (shareAlipay == null) {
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

      id = R.id.share_whatsapp;
      TextView shareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsapp == null) {
        break missingId;
      }

      return new PopWindowShareBinding((RelativeLayout) rootView, collect, copyLink, more,
          shareAlipay, shareFriends, shareWechat, shareWeibo, shareWhatsapp);
    }
    // getResourceName converts the int ID into its full resource name so the message names the
    // missing view, and throws Resources.NotFoundException instead if the ID is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
