/*
 * Binds the card2 layout, whose RelativeLayout root holds fifteen required child views, including
 * an editable comment field and QR code views. The inflate overloads turn the layout resource into
 * a view tree and hand it to bind. bind looks up each child in turn and either builds the binding
 * or throws a NullPointerException naming the first ID it did not find. The fields are final and
 * set once, so they stay tied to the tree given to bind, which getRoot returns.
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

public final class Card2Binding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so bind casts the root to it, and any other root class fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final ImageView center;

  /**
   * Declared as EditText; if the layout puts a plain TextView under R.id.comment, the generic
   * lookup in bind fails on assignment with a ClassCastException.
   */
  @NonNull
  public final EditText comment;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout commentLayout;

  /**
   * Filled from R.id.id_commment_line, so the field name and the resource ID differ, and renaming
   * one does not rename the other.
   */
  @NonNull
  public final ImageView commentLine;

  @NonNull
  public final ImageView qrcodeImg;

  @NonNull
  public final LinearLayout qrcodeLayout;

  @NonNull
  public final TextView qrcodeText;

  @NonNull
  public final ImageView shunyanBg;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tmtShunyan;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final LinearLayout topContentLayout;

  /**
   * Private, so instances come only from bind after each argument is checked for null; the
   * parameter order must match the argument order there.
   */
  private Card2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull ImageView center, @NonNull EditText comment, @NonNull TextView content,
      @NonNull TextView date, @NonNull LinearLayout commentLayout, @NonNull ImageView commentLine,
      @NonNull ImageView qrcodeImg, @NonNull LinearLayout qrcodeLayout,
      @NonNull TextView qrcodeText, @NonNull ImageView shunyanBg, @NonNull TextView title,
      @NonNull TextView tmtShunyan, @NonNull RelativeLayout top,
      @NonNull LinearLayout topContentLayout) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.center = center;
    this.comment = comment;
    this.content = content;
    this.date = date;
    this.commentLayout = commentLayout;
    this.commentLine = commentLine;
    this.qrcodeImg = qrcodeImg;
    this.qrcodeLayout = qrcodeLayout;
    this.qrcodeText = qrcodeText;
    this.shunyanBg = shunyanBg;
    this.title = title;
    this.tmtShunyan = tmtShunyan;
    this.top = top;
    this.topContentLayout = topContentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Card2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Card2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes parent only for layout params; attaching is done below so that bind gets the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.card2, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Card2Binding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that it names the missing view when the block is left by
    // break.
    int id;
    // Each break jumps past the return to the exception after this block; the return is reached
    // only when all fifteen lookups succeed.
    missingId: {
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
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      // Uses the resource ID id_commment_line as it stands; a layout whose child carries a
      // differently spelled ID makes this lookup return null and the bind fail here.
      id = R.id.id_commment_line;
      ImageView commentLine = ViewBindings.findChildViewById(rootView, id);
      if (commentLine == null) {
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

      id = R.id.shunyan_bg;
      ImageView shunyanBg = ViewBindings.findChildViewById(rootView, id);
      if (shunyanBg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tmt_shunyan;
      TextView tmtShunyan = ViewBindings.findChildViewById(rootView, id);
      if (tmtShunyan == null) {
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

      // The checks run in declaration order of the lookups, so with both center and top missing
      // the exception names center.
      return new Card2Binding((RelativeLayout) rootView, bottom, center, comment, content, date,
          commentLayout, commentLine, qrcodeImg, qrcodeLayout, qrcodeText, shunyanBg, title,
          tmtShunyan, top, topContentLayout);
    }
    // getResourceName converts the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
