/*
 * Binds the tivitv_recommend_item layout, a ConstraintLayout root holding an image area, a play
 * icon and tag, a title, a scan count and a group of stock text views, and exposes each of them as
 * a typed final field. inflate builds the view hierarchy and passes its root to bind. bind
 * resolves twelve child ids in a fixed order and returns a binding only when every one of them is
 * found. Otherwise it throws, naming the first id that was absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class TivitvRecommendItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to ConstraintLayout, so a root of another
   * type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomEndTag;

  @NonNull
  public final TextView divider;

  @NonNull
  public final ImageView image;

  /**
   * Typed as the app's own RoundConstraintLayout. The generic lookup result is cast to this type
   * on assignment, so a view with id image_layout of any other class throws ClassCastException in
   * bind.
   */
  @NonNull
  public final RoundConstraintLayout imageLayout;

  @NonNull
  public final TextView numberOfScan;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView stock;

  /**
   * Container for the stock views. stock, stockName and stockRate are bound as separate fields,
   * and nothing here requires them to sit inside this layout.
   */
  @NonNull
  public final LinearLayout stockLayout;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView stockRate;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  private TivitvRecommendItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomEndTag, @NonNull TextView divider, @NonNull ImageView image,
      @NonNull RoundConstraintLayout imageLayout, @NonNull TextView numberOfScan,
      @NonNull ImageView playIcon, @NonNull TextView stock, @NonNull LinearLayout stockLayout,
      @NonNull TextView stockName, @NonNull TextView stockRate, @NonNull ImageView tag,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomEndTag = bottomEndTag;
    this.divider = divider;
    this.image = image;
    this.imageLayout = imageLayout;
    this.numberOfScan = numberOfScan;
    this.playIcon = playIcon;
    this.stock = stock;
    this.stockLayout = stockLayout;
    this.stockName = stockName;
    this.stockRate = stockRate;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TivitvRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that uses no parent. The result is detached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TivitvRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, and attaching is done by addView below. The parent
    // therefore only supplies layout params, and it must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tivitv_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TivitvRecommendItemBinding bind(@NonNull View rootView) {
    // A lookup that finds no view breaks out with its id, which is then reported.
    int id;
    // Each found view is kept in a local, and id is overwritten before each lookup, so on a break
    // it holds the failing id. For example, if every view through stock_layout exists but
    // stock_name does not, id equals R.id.stock_name and none of the later lookups run.
    missingId: {
      id = R.id.bottom_end_tag;
      TextView bottomEndTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomEndTag == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RoundConstraintLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.number_of_scan;
      TextView numberOfScan = ViewBindings.findChildViewById(rootView, id);
      if (numberOfScan == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.stock;
      TextView stock = ViewBindings.findChildViewById(rootView, id);
      if (stock == null) {
        break missingId;
      }

      id = R.id.stock_layout;
      LinearLayout stockLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockLayout == null) {
        break missingId;
      }

      id = R.id.stock_name;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_rate;
      TextView stockRate = ViewBindings.findChildViewById(rootView, id);
      if (stockRate == null) {
        break missingId;
      }

      id = R.id.tag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null, which is what makes the @NonNull
      // fields hold.
      return new TivitvRecommendItemBinding((ConstraintLayout) rootView, bottomEndTag, divider,
          image, imageLayout, numberOfScan, playIcon, stock, stockLayout, stockName, stockRate, tag,
          title);
    }
    // The numeric id is turned into its resource name so that the exception message is readable.
    // The exception is a NullPointerException rather than a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
