/*
 * Binds the eight child views of the bt_list_user_article layout, whose root is a LinearLayout, to
 * typed public fields. inflate creates the view tree and passes it to bind. bind looks up each
 * view by ID in a fixed order, leaves its labeled block on the first miss, and throws with that
 * view's resource name. The constructor is reached only when all lookups succeed, so no field of a
 * returned binding is null.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtListUserArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final ImageView greenCircle;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView watchMore;

  private BtListUserArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView bottomLine,
      @NonNull ImageView greenCircle, @NonNull RelativeLayout header, @NonNull TextView line,
      @NonNull TextView tag, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView watchMore) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.greenCircle = greenCircle;
    this.header = header;
    this.line = line;
    this.tag = tag;
    this.time = time;
    this.title = title;
    this.watchMore = watchMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListUserArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListUserArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. The root is attached by the addView below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.bt_list_user_article, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListUserArticleBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so it always names the view whose lookup just failed.
    int id;
    // Checks run in the order shown. For example, if id_tag and id_watch_more are both absent, the
    // message names id_tag.
    missingId: {
      id = R.id.id_bottom_line;
      // Searches the children of rootView, not rootView itself, and yields null when no view has
      // the ID.
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.id_green_circle;
      ImageView greenCircle = ViewBindings.findChildViewById(rootView, id);
      if (greenCircle == null) {
        break missingId;
      }

      id = R.id.id_header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.id_line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.id_tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.id_watch_more;
      TextView watchMore = ViewBindings.findChildViewById(rootView, id);
      if (watchMore == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all eight lookups
      // succeed.
      return new BtListUserArticleBinding((LinearLayout) rootView, bottomLine, greenCircle, header,
          line, tag, time, title, watchMore);
    }
    // Converts the numeric ID into its full resource name; if the ID cannot be resolved,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
