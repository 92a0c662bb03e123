/*
 * Exposes the views of the bt_list_collect_item_article layout as typed, final fields. Both
 * inflate overloads create the view tree and hand it to bind, and bind can also be called on a
 * tree that already exists. bind resolves three children by ID and wraps the child with ID main in
 * an ItemRecommendArticleBinding. Only then does it call the private constructor, so a returned
 * binding never holds a null field.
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
import com.daimajia.swipe.SwipeLayout;

public final class BtListCollectItemArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView idDividerOut;

  @NonNull
  public final SwipeLayout idSwipe;

  /**
   * Nested binding built by ItemRecommendArticleBinding.bind from the child with ID main, so that
   * layout's views are reached through this field.
   */
  @NonNull
  public final ItemRecommendArticleBinding main;

  private BtListCollectItemArticleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView delete, @NonNull TextView idDividerOut, @NonNull SwipeLayout idSwipe,
      @NonNull ItemRecommendArticleBinding main) {
    this.rootView = rootView;
    this.delete = delete;
    this.idDividerOut = idDividerOut;
    this.idSwipe = idSwipe;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListCollectItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListCollectItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, with parent passed only so the root's layout params come
    // from it; attaching is done by hand below, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.bt_list_collect_item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListCollectItemArticleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup break past the return straight to the throw, with
    // id still holding the ID that was not found.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.id_divider_out;
      TextView idDividerOut = ViewBindings.findChildViewById(rootView, id);
      if (idDividerOut == null) {
        break missingId;
      }

      id = R.id.id_swipe;
      SwipeLayout idSwipe = ViewBindings.findChildViewById(rootView, id);
      if (idSwipe == null) {
        break missingId;
      }

      id = R.id.main;
      View main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }
      ItemRecommendArticleBinding binding_main = ItemRecommendArticleBinding.bind(main);

      return new BtListCollectItemArticleBinding((LinearLayout) rootView, delete, idDividerOut,
          idSwipe, binding_main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
