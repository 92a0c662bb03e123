/*
 * Binds the card3 layout under a RelativeLayout root, holding eleven required child views: text
 * fields, a QR code image and label, and the layouts that group them. Its views are a subset of
 * those in the card2 binding, looked up by the same IDs, without the comment field, its line or
 * the center image. inflate builds the tree and passes it to bind, which returns the binding or
 * throws, naming the first missing ID. getRoot gives back the root.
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

public final class Card3Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to RelativeLayout, so another root class fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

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
   * Private, so instances come only from bind, whose argument order must match this parameter
   * list.
   */
  private Card3Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
      @NonNull TextView content, @NonNull TextView date, @NonNull ImageView qrcodeImg,
      @NonNull LinearLayout qrcodeLayout, @NonNull TextView qrcodeText,
      @NonNull ImageView shunyanBg, @NonNull TextView title, @NonNull TextView tmtShunyan,
      @NonNull RelativeLayout top, @NonNull LinearLayout topContentLayout) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.content = content;
    this.date = date;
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
  public static Card3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the root, and its layout params come from
    // wherever it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Card3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never lets the inflater attach; addView below does it so that bind receives the inflated
    // root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.card3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Card3Binding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it holds the ID that was not found.
    int id;
    // A break leaves this block for the throw below; the return inside runs only if all eleven
    // views were found.
    missingId: {
      id = R.id.bottom;
      // Searches the children of rootView and returns null when no child has the ID.
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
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

      // Example: a root with every view but top passes ten checks, breaks at top, and the
      // exception names an ID ending in id/top; the constructor is never called.
      return new Card3Binding((RelativeLayout) rootView, bottom, content, date, qrcodeImg,
          qrcodeLayout, qrcodeText, shunyanBg, title, tmtShunyan, top, topContentLayout);
    }
    // Resolved only on failure, so the successful path does no resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
