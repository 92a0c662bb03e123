/*
 * Binds the four child views of the bt_list_user_article_2 layout, whose root is a LinearLayout,
 * to typed public fields. inflate builds the view tree and calls bind. bind looks up each view in
 * order and throws on the first one missing, so a binding is built only when all four are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtListUserArticle2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bottomLine;

  @NonNull
  public final ImageView greenCircle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private BtListUserArticle2Binding(@NonNull LinearLayout rootView, @NonNull TextView bottomLine,
      @NonNull ImageView greenCircle, @NonNull TextView time, @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.greenCircle = greenCircle;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListUserArticle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListUserArticle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters; the inflater does not attach it.
    View root = inflater.inflate(R.layout.bt_list_user_article_2, parent, false);
    // Throws a NullPointerException if attachment is requested with a null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListUserArticle2Binding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that was not found.
    int id;
    // With both id_bottom_line and id_title missing, the message names id_bottom_line, because it
    // is checked first.
    missingId: {
      id = R.id.id_bottom_line;
      TextView bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.id_green_circle;
      ImageView greenCircle = ViewBindings.findChildViewById(rootView, id);
      if (greenCircle == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new BtListUserArticle2Binding((LinearLayout) rootView, bottomLine, greenCircle, time,
          title);
    }
    // getResourceName throws Resources.NotFoundException for an unresolvable ID before this
    // message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
