/*
 * Binds the focus_recommend_adapter_item layout, whose LinearLayout root holds a
 * FeedViewRecommend, a groupTitle text, a noContent text and a UserInfoView. Inflation always
 * routes through bind. bind checks the four children in declaration order and returns a binding
 * only if every one exists and can be assigned to its declared type.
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
import com.evmerel.android.app.widget.FeedViewRecommend;
import com.evmerel.android.app.widget.UserInfoView;

public final class FocusRecommendAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FeedViewRecommend feedView;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final TextView noContent;

  @NonNull
  public final UserInfoView userInfoView;

  private FocusRecommendAdapterItemBinding(@NonNull LinearLayout rootView,
      @NonNull FeedViewRecommend feedView, @NonNull TextView groupTitle,
      @NonNull TextView noContent, @NonNull UserInfoView userInfoView) {
    this.rootView = rootView;
    this.feedView = feedView;
    this.groupTitle = groupTitle;
    this.noContent = noContent;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusRecommendAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusRecommendAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.focus_recommend_adapter_item, parent, false);
    // attachToParent true with a null parent would dereference null here, so callers that attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusRecommendAdapterItemBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the code after this block. That code turns the id
    // last assigned into its resource name for the exception message; for example, a layout
    // lacking user_info_view gives a message ending in that name.
    missingId: {
      id = R.id.feed_view;
      // The lookup is generic, so a view with this id but a type other than FeedViewRecommend
      // fails with a ClassCastException at this assignment rather than with the missing-view
      // error.
      FeedViewRecommend feedView = ViewBindings.findChildViewById(rootView, id);
      if (feedView == null) {
        break missingId;
      }

      id = R.id.group_title;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.no_content;
      TextView noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      UserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      return new FocusRecommendAdapterItemBinding((LinearLayout) rootView, feedView, groupTitle,
          noContent, userInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
