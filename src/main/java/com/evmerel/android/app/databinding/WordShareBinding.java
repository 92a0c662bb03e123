/*
 * Binds the word_share layout, a ConstraintLayout root with twenty children looked up by ID: text
 * views, image views, nested layouts, a RecyclerView and a RelatedTagLayout. Either inflate
 * overload builds the tree and hands it to bind, which checks each ID in a fixed order and stops
 * at the first one missing. bind calls the private constructor only when all are found, so every
 * public field of a built binding is non-null. The root is exposed twice, through getRoot and
 * through the root field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RelatedTagLayout;
import com.evmerel.android.app.widget.textview.JustifyTextView;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class WordShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RatioImageView, so the layout's ad view must be that class or a subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RatioImageView ad;

  @NonNull
  public final JustifyTextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final LinearLayout idQrcodeLayout;

  @NonNull
  public final TextView idQrcodeText;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout leftContent;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout logoLayout;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ConstraintLayout rightLayout;

  @NonNull
  public final ImageView rightSloganImage;

  /**
   * The same object as rootView; bind fills it by casting the root instead of doing an ID lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The binding sets no adapter or layout manager on this RecyclerView; callers must supply both
   * before it can show items.
   */
  @NonNull
  public final RecyclerView stockTagLayout;

  @NonNull
  public final RelatedTagLayout tagLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final JustifyTextView title;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView weekDay;

  private WordShareBinding(@NonNull ConstraintLayout rootView, @NonNull RatioImageView ad,
      @NonNull JustifyTextView content, @NonNull TextView date, @NonNull TextView disclaimer,
      @NonNull LinearLayout idQrcodeLayout, @NonNull TextView idQrcodeText,
      @NonNull ImageView image, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout leftContent, @NonNull ImageView logo,
      @NonNull LinearLayout logoLayout, @NonNull ImageView qrCode,
      @NonNull ConstraintLayout rightLayout, @NonNull ImageView rightSloganImage,
      @NonNull ConstraintLayout root, @NonNull RecyclerView stockTagLayout,
      @NonNull RelatedTagLayout tagLayout, @NonNull TextView time,
      @NonNull JustifyTextView title, @NonNull ImageView topImage, @NonNull TextView weekDay) {
    this.rootView = rootView;
    this.ad = ad;
    this.content = content;
    this.date = date;
    this.disclaimer = disclaimer;
    this.idQrcodeLayout = idQrcodeLayout;
    this.idQrcodeText = idQrcodeText;
    this.image = image;
    this.imageView2 = imageView2;
    this.leftContent = leftContent;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.qrCode = qrCode;
    this.rightLayout = rightLayout;
    this.rightSloganImage = rightSloganImage;
    this.root = root;
    this.stockTagLayout = stockTagLayout;
    this.tagLayout = tagLayout;
    this.time = time;
    this.title = title;
    this.topImage = topImage;
    this.weekDay = weekDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; with attachToParent true, the
    // addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.word_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordShareBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // IDs are checked in alphabetical order of field name, which decides which one is reported
      // when several are missing. For example, with both date and time absent, the message names
      // date.
      id = R.id.ad;
      RatioImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = R.id.content;
      JustifyTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.left_content;
      ConstraintLayout leftContent = ViewBindings.findChildViewById(rootView, id);
      if (leftContent == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      LinearLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.right_layout;
      // A ConstraintLayout here, while WebviewLayoutBinding types its right_layout as a
      // FrameLayout; each binding resolves the ID within its own layout.
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_slogan_image;
      ImageView rightSloganImage = ViewBindings.findChildViewById(rootView, id);
      if (rightSloganImage == null) {
        break missingId;
      }

      // Taken by casting the root, not by lookup, so it cannot raise the missing-view error. A
      // root that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // children are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.stock_tag_layout;
      RecyclerView stockTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockTagLayout == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      RelatedTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      // A JustifyTextView here, while WebviewLayoutBinding's title is a plain TextView; each
      // binding types the field from its own layout.
      JustifyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.week_day;
      TextView weekDay = ViewBindings.findChildViewById(rootView, id);
      if (weekDay == null) {
        break missingId;
      }

      // The root was already cast when root was assigned, so this second cast cannot fail;
      // rootView and root end up as the same object.
      return new WordShareBinding((ConstraintLayout) rootView, ad, content, date, disclaimer,
          idQrcodeLayout, idQrcodeText, image, imageView2, leftContent, logo, logoLayout, qrCode,
          rightLayout, rightSloganImage, root, stockTagLayout, tagLayout, time, title, topImage,
          weekDay);
    }
    // Reached only through a break, with id naming the first missing child; getResourceName turns
    // it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
