/*
 * Binds the item_pay_special_article layout, a LinearLayout root with four TextView children:
 * desc, pro_buy, time and title. inflate creates the view tree and passes its root to bind. bind
 * looks up the four ids in that order, stops at the first one absent, and throws a
 * NullPointerException naming it. When all four are found, it returns a binding that holds each
 * view in a final field alongside the root.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemPaySpecialArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView proBuy;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private ItemPaySpecialArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView proBuy, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.proBuy = proBuy;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaySpecialArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaySpecialArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToRoot false makes the call return this
    // layout's root for bind. attachToParent true needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_pay_special_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaySpecialArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each break, so the error path always knows which lookup failed.
    // Example: if pro_buy is absent, desc is found, pro_buy fails, and time and title are never
    // searched.
    missingId: {
      TextView desc = ViewBindings.findChildViewById(rootView, R.id.desc);
      if (desc == null) {
        id = R.id.desc;
        break missingId;
      }

      TextView proBuy = ViewBindings.findChildViewById(rootView, R.id.pro_buy);
      if (proBuy == null) {
        id = R.id.pro_buy;
        break missingId;
      }

      // time and title are looked up only after desc and pro_buy succeed, so only one missing view
      // is ever reported per call.
      TextView time = ViewBindings.findChildViewById(rootView, R.id.time);
      if (time == null) {
        id = R.id.time;
        break missingId;
      }

      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        id = R.id.title;
        break missingId;
      }

      // The argument order matches the constructor: root, desc, proBuy, time, title. The root must
      // be a LinearLayout or the cast throws ClassCastException.
      return new ItemPaySpecialArticleBinding((LinearLayout) rootView, desc, proBuy, time, title);
    }
    // Turns the failing id into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
