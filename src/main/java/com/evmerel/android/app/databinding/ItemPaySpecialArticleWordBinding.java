/*
 * Binds item_pay_special_article_word, a LinearLayout holding three required text views, to typed
 * fields. inflate creates the views and passes the root to bind. bind finds pay_special_column,
 * time and title in that order and throws NullPointerException naming the first one absent, so a
 * returned binding has all three set.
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

/**
 * Binds the views of item_pay_special_article_word.
 */
public final class ItemPaySpecialArticleWordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paySpecialColumn;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemPaySpecialArticleWordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paySpecialColumn, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.paySpecialColumn = paySpecialColumn;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaySpecialArticleWordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and its layout_ attributes are not turned
    // into layout params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaySpecialArticleWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pay_special_article_word, parent, false);
    // addView runs only after a detached inflate, so the root passed to bind is the item view
    // itself. A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaySpecialArticleWordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_special_column;
      TextView paySpecialColumn = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumn == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new ItemPaySpecialArticleWordBinding((LinearLayout) rootView, paySpecialColumn, time,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
