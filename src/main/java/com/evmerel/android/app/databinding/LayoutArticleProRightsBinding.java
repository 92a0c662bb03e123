/*
 * Binds the pro rights layout: a LinearLayout root holding a pro_red_words text view, a grid
 * LinearLayout, a BaseRecyclerView list and a top image. inflate creates the tree from
 * R.layout.layout_article_pro_rights and hands it to bind. bind resolves four children and builds
 * the instance only if all of them are present. The container field and getRoot refer to the same
 * root object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class LayoutArticleProRightsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, so container and getRoot() are the same view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView proRedWords;

  @NonNull
  public final LinearLayout proRightsGridLayout;

  /**
   * Declared as BaseRecyclerView, so the view under pro_rights_rv must be of that class or a
   * subclass, or the lookup's cast fails.
   */
  @NonNull
  public final BaseRecyclerView proRightsList;

  @NonNull
  public final ImageView proTop;

  private LayoutArticleProRightsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView proRedWords,
      @NonNull LinearLayout proRightsGridLayout, @NonNull BaseRecyclerView proRightsList,
      @NonNull ImageView proTop) {
    this.rootView = rootView;
    this.container = container;
    this.proRedWords = proRedWords;
    this.proRightsGridLayout = proRightsGridLayout;
    this.proRightsList = proRightsList;
    this.proTop = proTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArticleProRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArticleProRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which bind needs, instead
    // of parent.
    View root = inflater.inflate(R.layout.layout_article_pro_rights, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArticleProRightsBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-ID check.
      LinearLayout container = (LinearLayout) rootView;

      TextView proRedWords = ViewBindings.findChildViewById(rootView, R.id.pro_red_words);
      if (proRedWords == null) {
        id = R.id.pro_red_words;
        break missingId;
      }

      LinearLayout proRightsGridLayout = ViewBindings.findChildViewById(rootView, R.id.pro_rights_grid_layout);
      if (proRightsGridLayout == null) {
        id = R.id.pro_rights_grid_layout;
        break missingId;
      }

      // The field name and ID differ: proRightsList is bound from R.id.pro_rights_rv.
      BaseRecyclerView proRightsList = ViewBindings.findChildViewById(rootView, R.id.pro_rights_rv);
      if (proRightsList == null) {
        id = R.id.pro_rights_rv;
        break missingId;
      }

      ImageView proTop = ViewBindings.findChildViewById(rootView, R.id.pro_top);
      if (proTop == null) {
        id = R.id.pro_top;
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new LayoutArticleProRightsBinding((LinearLayout) rootView, container, proRedWords,
          proRightsGridLayout, proRightsList, proTop);
    }
    // Only a break reaches this line, so id names the first child found missing.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
