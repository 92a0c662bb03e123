/*
 * Inflates or wraps the card layout and keeps typed references to its fourteen named child views
 * and its LinearLayout root. Callers get an instance only through the static methods. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. bind finds each
 * child by id in a fixed order and throws on the first one that is absent, so every field of a
 * returned object is filled.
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

/**
 * The view fields are public and final and are set once in the constructor. A holder can read them
 * directly and keep the binding for as long as the view tree lives.
 */
public final class CardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView center;

  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout idCommentLayout;

  @NonNull
  public final ImageView idCommmentLine;

  @NonNull
  public final ImageView idQrcodeImg;

  @NonNull
  public final LinearLayout idQrcodeLayout;

  @NonNull
  public final TextView idQrcodeText;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final LinearLayout topContentLayout;

  @NonNull
  public final TextView year;

  /**
   * Private, so bind is the only way in, and bind has already null-checked every argument; the
   * constructor just copies the references.
   */
  private CardBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull LinearLayout bottom, @NonNull ImageView center, @NonNull EditText comment,
      @NonNull TextView content, @NonNull TextView date, @NonNull LinearLayout idCommentLayout,
      @NonNull ImageView idCommmentLine, @NonNull ImageView idQrcodeImg,
      @NonNull LinearLayout idQrcodeLayout, @NonNull TextView idQrcodeText,
      @NonNull RelativeLayout top, @NonNull LinearLayout topContentLayout,
      @NonNull TextView year) {
    this.rootView = rootView;
    this.author = author;
    this.bottom = bottom;
    this.center = center;
    this.comment = comment;
    this.content = content;
    this.date = date;
    this.idCommentLayout = idCommentLayout;
    this.idCommmentLine = idCommmentLine;
    this.idQrcodeImg = idQrcodeImg;
    this.idQrcodeLayout = idQrcodeLayout;
    this.idQrcodeText = idQrcodeText;
    this.top = top;
    this.topContentLayout = topContentLayout;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a container to build its layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root, but
    // attachment is always false here. Attaching is done by hand below, so the returned View is
    // the card root itself rather than the parent.
    View root = inflater.inflate(R.layout.card, parent, false);
    if (attachToParent) {
      // parent is only touched when attachToParent is true; calling with true and a null parent
      // ends in a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if the layout has author through content but no date, the first five lookups
    // succeed, id is left at R.id.date, and the break jumps past the return. Later ids are never
    // checked, so only one missing view is reported per call.
    missingId: {
      id = R.id.author;
      // The lookup is generic, so a view found under this id but of another class fails with a
      // ClassCastException on this assignment rather than the missing-view error.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.center;
      ImageView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.id_comment_layout;
      LinearLayout idCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (idCommentLayout == null) {
        break missingId;
      }

      id = R.id.id_commment_line;
      ImageView idCommmentLine = ViewBindings.findChildViewById(rootView, id);
      if (idCommmentLine == null) {
        break missingId;
      }

      id = R.id.id_qrcode_img;
      ImageView idQrcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (idQrcodeImg == null) {
        break missingId;
      }

      id = R.id.id_qrcode_layout;
      LinearLayout idQrcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (idQrcodeLayout == null) {
        break missingId;
      }

      id = R.id.id_qrcode_text;
      TextView idQrcodeText = ViewBindings.findChildViewById(rootView, id);
      if (idQrcodeText == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.top_content_layout;
      LinearLayout topContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topContentLayout == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast assumes the passed view is a LinearLayout; bind on any other root type throws
      // ClassCastException even after every child was found.
      return new CardBinding((LinearLayout) rootView, author, bottom, center, comment, content,
          date, idCommentLayout, idCommmentLine, idQrcodeImg, idQrcodeLayout, idQrcodeText, top,
          topContentLayout, year);
    }
    // id still holds the id of the failed lookup. Its resource name, e.g.
    // "com.evmerel.android.app:id/author", points the message at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
