/*
 * Gives typed access to the twenty child views of the word_share_content layout, whose root must
 * be a ConstraintLayout. Both inflate overloads build the view tree and then pass its root to
 * bind. bind looks up each child by id, in a fixed order, and passes them all to the private
 * constructor. Every field is final and is set once, so a binding keeps the views it found at bind
 * time. bind stops at the first id it cannot find and throws a NullPointerException that names
 * that resource, so the layout must contain all twenty ids.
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

public final class WordShareContentBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot; the cast in bind requires this view to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioImageView adImage;

  @NonNull
  public final JustifyTextView contentText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView disclaimerText;

  /**
   * Found under the id id_qrcode_layout.
   */
  @NonNull
  public final LinearLayout qrcodeLayout;

  @NonNull
  public final TextView qrcodeText;

  @NonNull
  public final ImageView image;

  /**
   * Found under the id imageView2.
   */
  @NonNull
  public final ImageView secondaryImage;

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
   * A RecyclerView found under the id stock_tag_layout.
   */
  @NonNull
  public final RecyclerView stockTagList;

  @NonNull
  public final RelatedTagLayout tagLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final JustifyTextView titleText;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView weekDayText;

  /**
   * Only bind calls this constructor. It stores the references without checking them, because bind
   * has already rejected every null lookup.
   */
  private WordShareContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioImageView adImage, @NonNull JustifyTextView contentText,
      @NonNull TextView dateText, @NonNull TextView disclaimerText,
      @NonNull LinearLayout qrcodeLayout, @NonNull TextView qrcodeText, @NonNull ImageView image,
      @NonNull ImageView secondaryImage, @NonNull ConstraintLayout leftContent,
      @NonNull ImageView logo, @NonNull LinearLayout logoLayout, @NonNull ImageView qrCode,
      @NonNull ConstraintLayout rightLayout, @NonNull ImageView rightSloganImage,
      @NonNull RecyclerView stockTagList, @NonNull RelatedTagLayout tagLayout,
      @NonNull TextView timeText, @NonNull JustifyTextView titleText, @NonNull ImageView topImage,
      @NonNull TextView weekDayText) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.contentText = contentText;
    this.dateText = dateText;
    this.disclaimerText = disclaimerText;
    this.qrcodeLayout = qrcodeLayout;
    this.qrcodeText = qrcodeText;
    this.image = image;
    this.secondaryImage = secondaryImage;
    this.leftContent = leftContent;
    this.logo = logo;
    this.logoLayout = logoLayout;
    this.qrCode = qrCode;
    this.rightLayout = rightLayout;
    this.rightSloganImage = rightSloganImage;
    this.stockTagList = stockTagList;
    this.tagLayout = tagLayout;
    this.timeText = timeText;
    this.titleText = titleText;
    this.topImage = topImage;
    this.weekDayText = weekDayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static WordShareContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to build LayoutParams from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The returned view is therefore the layout root
    // itself, not the parent, and a non-null parent still supplies the LayoutParams.
    View root = inflater.inflate(R.layout.word_share_content, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordShareContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Each step assigns id before it searches, so after a break id holds the id that failed.
    // Control falls out of the block only through a break, because a full match returns inside it.
    // For example, if logo is missing, id ends as R.id.logo, and the ids after it are never
    // checked.
    missingId: {
      id = R.id.ad;
      // findChildViewById is generic, so a view that exists under this id but has another type
      // fails with a ClassCastException at this assignment, not with the missing-view error.
      RatioImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.content;
      JustifyTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView secondaryImage = ViewBindings.findChildViewById(rootView, id);
      if (secondaryImage == null) {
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
      ConstraintLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_slogan_image;
      ImageView rightSloganImage = ViewBindings.findChildViewById(rootView, id);
      if (rightSloganImage == null) {
        break missingId;
      }

      id = R.id.stock_tag_layout;
      RecyclerView stockTagList = ViewBindings.findChildViewById(rootView, id);
      if (stockTagList == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      RelatedTagLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title;
      JustifyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.week_day;
      TextView weekDayText = ViewBindings.findChildViewById(rootView, id);
      if (weekDayText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException when the layout root is not a ConstraintLayout, even
      // after every child has been found.
      return new WordShareContentBinding((ConstraintLayout) rootView, adImage, contentText,
          dateText, disclaimerText, qrcodeLayout, qrcodeText, image, secondaryImage, leftContent,
          logo, logoLayout, qrCode, rightLayout, rightSloganImage, stockTagList, tagLayout,
          timeText, titleText, topImage, weekDayText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
