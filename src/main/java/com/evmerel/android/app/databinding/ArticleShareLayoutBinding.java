/*
 * Binds the article_share_layout layout, a LinearLayout holding four share TextViews: friends,
 * image, wechat and weibo. The inflate methods create the tree and call bind, which requires the
 * four text views in that order. The shareTvs field is the root itself rather than a looked-up
 * child. A missing text view makes bind throw with that view's resource name.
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

public final class ArticleShareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareFriends;

  @NonNull
  public final TextView shareImage;

  /**
   * Holds the same object as rootView, so getRoot() and shareTvs refer to one view.
   */
  @NonNull
  public final LinearLayout shareTvs;

  @NonNull
  public final TextView shareWechat;

  @NonNull
  public final TextView shareWeibo;

  private ArticleShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView shareFriends,
      @NonNull TextView shareImage, @NonNull LinearLayout shareTvs, @NonNull TextView shareWechat,
      @NonNull TextView shareWeibo) {
    this.rootView = rootView;
    this.shareFriends = shareFriends;
    this.shareImage = shareImage;
    this.shareTvs = shareTvs;
    this.shareWechat = shareWechat;
    this.shareWeibo = shareWeibo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added to the parent below when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.article_share_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleShareLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.share_friends;
      TextView shareFriends = ViewBindings.findChildViewById(rootView, id);
      if (shareFriends == null) {
        break missingId;
      }

      id = R.id.share_image;
      TextView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      // Not looked up by id, so no missing-view check applies. It is the root cast to
      // LinearLayout, which throws ClassCastException for any other root type.
      LinearLayout shareTvs = (LinearLayout) rootView;

      id = R.id.share_wechat;
      TextView shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      // If weibo is the only absent view, id is R.id.share_weibo when the break runs, and the
      // message names it.
      id = R.id.share_weibo;
      TextView shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      return new ArticleShareLayoutBinding((LinearLayout) rootView, shareFriends, shareImage,
          shareTvs, shareWechat, shareWeibo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
