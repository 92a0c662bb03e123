/*
 * Binds the item_market_ipo_child layout, whose root is a RelativeLayout, to four typed child
 * fields: two text views, a linear layout and an image. inflate creates the tree and passes it to
 * bind, which checks date, date_layout, dot and title in that order. It throws on the first one
 * absent, naming it.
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

public final class ItemMarketIpoChildBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView title;

  private ItemMarketIpoChildBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout dateLayout, @NonNull ImageView dot, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.dateLayout = dateLayout;
    this.dot = dot;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketIpoChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketIpoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the item root. When attachToParent is true the
    // next lines add it to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_market_ipo_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketIpoChildBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup breaks out with id still set; for example, if date and date_layout
    // are found but dot is not, the message names dot and title is never searched.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens last, so a root of another type passes every lookup and
      // then fails here with ClassCastException.
      return new ItemMarketIpoChildBinding((RelativeLayout) rootView, date, dateLayout, dot, title);
    }
    // getResourceName turns the stored int id back into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
