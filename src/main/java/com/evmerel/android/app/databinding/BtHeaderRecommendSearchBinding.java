/*
 * Binds the bt_header_recommend_search layout, a LinearLayout root holding a TextView and a nested
 * LinearLayout, to typed fields. inflate passes the inflated root to bind, which looks up the two
 * children by id and returns an instance only if both exist. Otherwise it throws a
 * NullPointerException naming the missing id. The root is exposed twice, once through getRoot and
 * once as searchLayout.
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

public final class BtHeaderRecommendSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drawerSearch;

  @NonNull
  public final LinearLayout recommendSearchLayout;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * rootView and searchLayout end up as the same object, because bind passes the root for both.
   */
  private BtHeaderRecommendSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drawerSearch, @NonNull LinearLayout recommendSearchLayout,
      @NonNull LinearLayout searchLayout) {
    this.rootView = rootView;
    this.drawerSearch = drawerSearch;
    this.recommendSearchLayout = recommendSearchLayout;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtHeaderRecommendSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtHeaderRecommendSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the LinearLayout root; adding it to
    // parent is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.bt_header_recommend_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtHeaderRecommendSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer_search;
      TextView drawerSearch = ViewBindings.findChildViewById(rootView, id);
      if (drawerSearch == null) {
        break missingId;
      }

      id = R.id.recommend_search_layout;
      LinearLayout recommendSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendSearchLayout == null) {
        break missingId;
      }

      // The root view itself also serves as the search layout.
      LinearLayout searchLayout = (LinearLayout) rootView;

      // searchLayout comes from casting the root rather than from a lookup, since
      // findChildViewById searches only the root's descendants and would not match the root's own
      // id.
      return new BtHeaderRecommendSearchBinding((LinearLayout) rootView, drawerSearch,
          recommendSearchLayout, searchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
