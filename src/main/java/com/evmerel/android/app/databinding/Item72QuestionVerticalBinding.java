/*
 * Binds the item_72_question_vertical layout, a RelativeLayout root with fourteen child views:
 * price texts, a buy image, header, right and price containers, a RoundConstraintLayout around an
 * image, a see-more text and two title texts. inflate inflates without attaching and funnels into
 * bind, the only place the fields are resolved. bind walks the ids in a fixed order and records
 * each id before its lookup. On the first null it jumps out of the labelled block and throws with
 * that id's resource name. Every field is final and non-null once the constructor runs.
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
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class Item72QuestionVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activityPriceText;

  @NonNull
  public final ImageView buyImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Resolved from id_title. The separate title field comes from the title id, so the two are
   * distinct views.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundConstraintLayout imageLayout;

  @NonNull
  public final RelativeLayout priceLayout;

  /**
   * Comes from price_layout_linear, a different id from price_layout, so this is a separate view
   * from priceLayout.
   */
  @NonNull
  public final LinearLayout priceLayoutLinear;

  @NonNull
  public final TextView priceTagText;

  @NonNull
  public final TextView proPriceText;

  @NonNull
  public final TextView seeMore;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match the call at the end of bind. Adjacent parameters share types such as
   * TextView, so a swap would still compile.
   */
  private Item72QuestionVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activityPriceText, @NonNull ImageView buyImage,
      @NonNull LinearLayout headerLayout, @NonNull TextView originPriceText,
      @NonNull LinearLayout rightLayout, @NonNull TextView titleView, @NonNull ImageView image,
      @NonNull RoundConstraintLayout imageLayout, @NonNull RelativeLayout priceLayout,
      @NonNull LinearLayout priceLayoutLinear, @NonNull TextView priceTagText,
      @NonNull TextView proPriceText, @NonNull TextView seeMore, @NonNull TextView title) {
    this.rootView = rootView;
    this.activityPriceText = activityPriceText;
    this.buyImage = buyImage;
    this.headerLayout = headerLayout;
    this.originPriceText = originPriceText;
    this.rightLayout = rightLayout;
    this.titleView = titleView;
    this.image = image;
    this.imageLayout = imageLayout;
    this.priceLayout = priceLayout;
    this.priceLayoutLinear = priceLayoutLinear;
    this.priceTagText = priceTagText;
    this.proPriceText = proPriceText;
    this.seeMore = seeMore;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Item72QuestionVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Item72QuestionVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. If attachToParent is true and parent is null, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_72_question_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Item72QuestionVerticalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Assigning id just before each lookup keeps the error message pointing at the view that
      // actually failed. For example, if price_tag is missing, id holds price_tag when the block
      // is left.
      id = R.id.id_activity_price;
      TextView activityPriceText = ViewBindings.findChildViewById(rootView, R.id.id_activity_price);
      if (activityPriceText == null) {
        break missingId;
      }

      id = R.id.id_buy;
      ImageView buyImage = ViewBindings.findChildViewById(rootView, R.id.id_buy);
      if (buyImage == null) {
        break missingId;
      }

      id = R.id.id_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.id_header);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.id_original_price;
      TextView originPriceText = ViewBindings.findChildViewById(rootView, R.id.id_original_price);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.id_right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, R.id.id_right_layout);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, R.id.id_title);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      // findChildViewById is generic, so a view with this id that is not a RoundConstraintLayout
      // throws ClassCastException here rather than being reported as missing.
      RoundConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, R.id.image_layout);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, R.id.price_layout);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_layout_linear;
      LinearLayout priceLayoutLinear = ViewBindings.findChildViewById(rootView, R.id.price_layout_linear);
      if (priceLayoutLinear == null) {
        break missingId;
      }

      id = R.id.price_tag;
      TextView priceTagText = ViewBindings.findChildViewById(rootView, R.id.price_tag);
      if (priceTagText == null) {
        break missingId;
      }

      id = R.id.pro_price;
      TextView proPriceText = ViewBindings.findChildViewById(rootView, R.id.pro_price);
      if (proPriceText == null) {
        break missingId;
      }

      id = R.id.see_more;
      TextView seeMore = ViewBindings.findChildViewById(rootView, R.id.see_more);
      if (seeMore == null) {
        break missingId;
      }

      // This is the last required view; reaching the return below means all fourteen lookups
      // succeeded.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs only after all lookups, so a wrong root type surfaces
      // as ClassCastException at this point.
      return new Item72QuestionVerticalBinding((RelativeLayout) rootView, activityPriceText,
          buyImage, headerLayout, originPriceText, rightLayout, titleView, image, imageLayout,
          priceLayout, priceLayoutLinear, priceTagText, proPriceText, seeMore, title);
    }
    // Only reachable by a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
