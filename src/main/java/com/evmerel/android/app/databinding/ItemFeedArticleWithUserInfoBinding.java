/*
 * Binds the item_feed_article_with_user_info layout, which pairs a FeedViewRecommend with a
 * UserInfoView under a LinearLayout root. inflate creates the tree from the resource and hands it
 * to bind. bind looks up both custom views and returns a binding that holds them as final fields.
 * If either view is absent, bind throws a NullPointerException naming its id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.FeedViewRecommend;
import com.evmerel.android.app.widget.UserInfoView;

public final class ItemFeedArticleWithUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedViewRecommend feedView;

  @NonNull
  public final UserInfoView userInfo;

  private ItemFeedArticleWithUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull FeedViewRecommend feedView, @NonNull UserInfoView userInfo) {
    this.rootView = rootView;
    this.feedView = feedView;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedArticleWithUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedArticleWithUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Adding the view
    // to it happens in the next step, and only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_feed_article_with_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedArticleWithUserInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.feed_view;
      FeedViewRecommend feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.user_info;
      UserInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // Both lookups succeeded at this point, so every public field is non-null.
      return new ItemFeedArticleWithUserInfoBinding((LinearLayout) rootView, feedView, userInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
