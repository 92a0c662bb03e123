/*
 * Binds the views of a list-item layout rooted at a RelativeLayout to typed fields: inflate builds
 * the view tree from a layout resource and passes it to bind, which finds each required child by
 * id and either constructs the binding or throws. Fields are final, so a binding keeps references
 * into one inflated tree. One child is wrapped in a nested StockBarBinding rather than kept as a
 * plain view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemKeguArticleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout barLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final RoundConstraintLayout roundLayout;

  @NonNull
  public final ImageView secondImage;

  /**
   * Nested binding built in bind from the included bar view, so the bar's own children are reached
   * through this object rather than through this class's fields.
   */
  @NonNull
  public final StockBarBinding stockBar;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemKeguArticleBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout barLayout,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView firstImage,
      @NonNull RoundConstraintLayout roundLayout, @NonNull ImageView secondImage,
      @NonNull StockBarBinding stockBar, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.contentLayout = contentLayout;
    this.firstImage = firstImage;
    this.roundLayout = roundLayout;
    this.secondImage = secondImage;
    this.stockBar = stockBar;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeguArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it
    // while attachment happens below; when attachToParent is true the parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(2131558708, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeguArticleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Worked case: if contentLayout is found and roundLayout is not, the break leaves id at
      // roundLayout's value and none of the later lookups run.
      id = 2131362111;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362633;
      RoundConstraintLayout roundLayout = rootView.findViewById(id);
      if (roundLayout == null) {
        break missingId;
      }

      id = 2131362640;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131363160;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131363193;
      View stockBar = rootView.findViewById(id);
      if (stockBar == null) {
        break missingId;
      }
      // Reached only after the bar view was found, so bind receives a non-null view.
      StockBarBinding binding_stockBar = StockBarBinding.bind(stockBar);

      id = 2131363194;
      FrameLayout barLayout = rootView.findViewById(id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, even after every
      // child was found.
      return new ItemKeguArticleBinding((RelativeLayout) rootView, barLayout, contentLayout,
          firstImage, roundLayout, secondImage, binding_stockBar, time, title);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows a readable
    // name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
