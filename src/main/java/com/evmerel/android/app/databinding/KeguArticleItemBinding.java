/*
 * Binds the kegu_article_item layout, a RelativeLayout holding an image, a sort icon, a time
 * label, a title, a stock tag view and the containers around them, to eight typed fields. Callers
 * reach a holder only through bind, either directly or via an inflate overload that inflates the
 * layout first. bind resolves the eight ids one after another and constructs the holder only after
 * all are present. On the first miss it throws with that id's resource name, so later views are
 * never looked up.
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
import com.evmerel.android.app.widget.StockTagView;
import com.talrovex.base.widget.ratio.RatioImageView;

public final class KeguArticleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLinear;

  @NonNull
  public final RatioImageView img;

  @NonNull
  public final RelativeLayout lineLayout;

  @NonNull
  public final ImageView sortImg;

  @NonNull
  public final StockTagView stockBarLayout;

  @NonNull
  public final LinearLayout stockBarParent;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only source of instances, and all eight references are known to be
   * non-null.
   */
  private KeguArticleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLinear, @NonNull RatioImageView img,
      @NonNull RelativeLayout lineLayout, @NonNull ImageView sortImg,
      @NonNull StockTagView stockBarLayout, @NonNull LinearLayout stockBarParent,
      @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.contentLinear = contentLinear;
    this.img = img;
    this.lineLayout = lineLayout;
    this.sortImg = sortImg;
    this.stockBarLayout = stockBarLayout;
    this.stockBarParent = stockBarParent;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeguArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent, so the root is created without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeguArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and attaching is done only by addView below. Calling with
    // attachToParent true and a null parent throws there.
    View root = inflater.inflate(R.layout.kegu_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeguArticleItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The order here decides which id is reported. For example, if content_linear and time are
      // both missing, the exception names content_linear and time is never searched for.
      id = R.id.content_linear;
      RelativeLayout contentLinear = ViewBindings.findChildViewById(rootView, id);
      if (contentLinear == null) {
        break missingId;
      }

      id = R.id.img;
      RatioImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.line_layout;
      RelativeLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.sort_img;
      ImageView sortImg = ViewBindings.findChildViewById(rootView, id);
      if (sortImg == null) {
        break missingId;
      }

      id = R.id.stock_bar_layout;
      StockTagView stockBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (stockBarLayout == null) {
        break missingId;
      }

      id = R.id.stock_bar_parent;
      LinearLayout stockBarParent = ViewBindings.findChildViewById(rootView, id);
      if (stockBarParent == null) {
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

      // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown
      // after the child checks pass.
      return new KeguArticleItemBinding((RelativeLayout) rootView, contentLinear, img, lineLayout,
          sortImg, stockBarLayout, stockBarParent, time, title);
    }
    // id holds the lookup that triggered the break, which is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
