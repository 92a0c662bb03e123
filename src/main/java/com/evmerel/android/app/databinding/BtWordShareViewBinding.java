/*
 * Binds the bt_word_share_view layout: bind looks up eleven child views by ID under a LinearLayout
 * root. It either returns a binding holding them or throws, naming the first ID it could not find.
 * The inflate overloads build the tree from the layout resource and pass it to bind, optionally
 * adding it to a parent first. The container field is not looked up; it is the root itself, so
 * container and getRoot refer to the same view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtWordShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentEdit;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * Same object as rootView; bind assigns it from the cast root rather than a child lookup, so it
   * has no missing-ID check.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView date;

  /**
   * Typed as plain View, so the lookup in bind accepts any view class under this ID.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final RelativeLayout lineLayout;

  @NonNull
  public final TextView main;

  @NonNull
  public final ImageView qrcodeImg;

  @NonNull
  public final LinearLayout qrcodeLayout;

  @NonNull
  public final TextView qrcodeText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView week;

  private BtWordShareViewBinding(@NonNull LinearLayout rootView, @NonNull EditText commentEdit,
      @NonNull LinearLayout commentLayout, @NonNull LinearLayout container, @NonNull TextView date,
      @NonNull View emptyView, @NonNull RelativeLayout lineLayout, @NonNull TextView main,
      @NonNull ImageView qrcodeImg, @NonNull LinearLayout qrcodeLayout,
      @NonNull TextView qrcodeText, @NonNull TextView title, @NonNull TextView week) {
    this.rootView = rootView;
    this.commentEdit = commentEdit;
    this.commentLayout = commentLayout;
    this.container = container;
    this.date = date;
    this.emptyView = emptyView;
    this.lineLayout = lineLayout;
    this.main = main;
    this.qrcodeImg = qrcodeImg;
    this.qrcodeLayout = qrcodeLayout;
    this.qrcodeText = qrcodeText;
    this.title = title;
    this.week = week;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtWordShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtWordShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false here and is done by addView below, so bind gets the inflated root and
    // not the parent; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bt_word_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtWordShareViewBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.id_comment_edit;
      EditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      id = R.id.id_comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // Taken from the root itself between two lookups, so it needs no search and cannot trigger
      // the break; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.id_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.id_empty_view;
      // findChildViewById searches the children of rootView and returns null when none matches.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.id_line_layout;
      RelativeLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.id_main;
      TextView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.id_qrcode_img;
      ImageView qrcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImg == null) {
        break missingId;
      }

      id = R.id.id_qrcode_layout;
      LinearLayout qrcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLayout == null) {
        break missingId;
      }

      id = R.id.id_qrcode_text;
      TextView qrcodeText = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeText == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.id_week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new BtWordShareViewBinding((LinearLayout) rootView, commentEdit, commentLayout,
          container, date, emptyView, lineLayout, main, qrcodeImg, qrcodeLayout, qrcodeText, title,
          week);
    }
    // Example: if id_date is absent, id holds R.id.id_date at the break, and the message ends with
    // that ID's resource name, such as id/id_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
