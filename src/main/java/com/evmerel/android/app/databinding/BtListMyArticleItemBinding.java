/*
 * Maps an article list row with a LinearLayout root to ten child views, one a nested LinearLayout
 * and the rest TextViews. The inflate overloads create the row and pass it to bind. bind checks
 * each id in the order of the declared fields and builds the binding only if all ten are present.
 * Otherwise it reports the first missing id in a NullPointerException.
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

public final class BtListMyArticleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView divider;

  /**
   * Unlike the other child fields this is a LinearLayout, so the view carrying id_linear must be
   * one.
   */
  @NonNull
  public final LinearLayout idLinear;

  @NonNull
  public final TextView integrated;

  @NonNull
  public final TextView scan;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upvote;

  private BtListMyArticleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView collect,
      @NonNull TextView comment, @NonNull TextView divider, @NonNull LinearLayout idLinear,
      @NonNull TextView integrated, @NonNull TextView scan, @NonNull TextView summary,
      @NonNull TextView time, @NonNull TextView title, @NonNull TextView upvote) {
    this.rootView = rootView;
    this.collect = collect;
    this.comment = comment;
    this.divider = divider;
    this.idLinear = idLinear;
    this.integrated = integrated;
    this.scan = scan;
    this.summary = summary;
    this.time = time;
    this.title = title;
    this.upvote = upvote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListMyArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListMyArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the row itself, with layout params built from
    // parent when parent is given.
    View root = inflater.inflate(R.layout.bt_list_my_article_item, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListMyArticleItemBinding bind(@NonNull View rootView) {
    // Records which id is being resolved, so the throw after the block can report it.
    int id;
    // A break from any lookup below jumps here past the constructor call to the failure path.
    missingId: {
      id = R.id.collect;
      // A null from findChildViewById means no view under rootView has this id. Lookups stop at
      // the first miss, so later ids stay unchecked.
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.id_linear;
      LinearLayout idLinear = ViewBindings.findChildViewById(rootView, id);
      if (idLinear == null) {
        break missingId;
      }

      id = R.id.integrated;
      TextView integrated = ViewBindings.findChildViewById(rootView, id);
      if (integrated == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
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

      id = R.id.upvote;
      TextView upvote = ViewBindings.findChildViewById(rootView, id);
      if (upvote == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new BtListMyArticleItemBinding((LinearLayout) rootView, collect, comment, divider,
          idLinear, integrated, scan, summary, time, title, upvote);
    }
    // For example, if collect and upvote were both missing, only R.id.collect is reported, since
    // the block breaks on the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
