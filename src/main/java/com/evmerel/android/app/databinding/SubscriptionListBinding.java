/*
 * Gives typed access to the subscription_list layout. Its RelativeLayout root holds a plain View
 * line, an ImageView, a CardView and three TextViews. inflate creates the tree and calls bind.
 * bind looks up all six children by id in a fixed order and builds the binding from them, or
 * throws a NullPointerException naming the first child not found. Every field is final and set
 * only by the private constructor.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class SubscriptionListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView subscriptionIcon;

  @NonNull
  public final CardView subscriptionIconCard;

  @NonNull
  public final TextView subscription;

  @NonNull
  public final TextView subscriptionText;

  @NonNull
  public final TextView subscriptionTitle;

  private SubscriptionListBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull ImageView subscriptionIcon, @NonNull CardView subscriptionIconCard,
      @NonNull TextView subscription, @NonNull TextView subscriptionText,
      @NonNull TextView subscriptionTitle) {
    this.rootView = rootView;
    this.line = line;
    this.subscriptionIcon = subscriptionIcon;
    this.subscriptionIconCard = subscriptionIconCard;
    this.subscription = subscription;
    this.subscriptionText = subscriptionText;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater set the root's layout params without attaching it.
    // Attaching happens only through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // The lookups run line, subscripiton_icon, subscripiton_icon_cardview, subscription,
      // subscription_text, subscription_title. If the first three exist and subscription does not,
      // id holds subscription at the break, and the message names it.
      id = R.id.line;
      // line is typed as View, so any view class carrying this id is accepted. The other lookups
      // are cast to their declared types at assignment and throw ClassCastException if the id
      // belongs to a different view class.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The icon fields come from ids spelled subscripiton_icon and subscripiton_icon_cardview,
      // while the text fields use subscription_ ids. Each R.id reference has to match the layout
      // exactly.
      id = R.id.subscripiton_icon;
      ImageView subscriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionIcon == null) {
        break missingId;
      }

      id = R.id.subscripiton_icon_cardview;
      CardView subscriptionIconCard = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionIconCard == null) {
        break missingId;
      }

      id = R.id.subscription;
      // subscription, subscriptionText and subscriptionTitle are all TextViews, so mixing up their
      // ids compiles but shows text in the wrong view.
      TextView subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.subscription_text;
      TextView subscriptionText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionText == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six children were found. A different
      // root type throws ClassCastException here, not the missing-view exception.
      return new SubscriptionListBinding((RelativeLayout) rootView, line, subscriptionIcon,
          subscriptionIconCard, subscription, subscriptionText, subscriptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
