/*
 * Binds the item_relate_recommend layout, a RoundConstraintLayout root with three ImageViews and a
 * title TextView, to typed fields. inflate builds the views and passes the root to bind. bind
 * looks up img, play_icon, tag and title in that order. It then returns a binding with all four
 * set, or throws naming the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemRelateRecommendBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView tag;

  @NonNull
  public final TextView title;

  /**
   * Private, so each instance comes from bind with all four children already found.
   */
  private ItemRelateRecommendBinding(@NonNull RoundConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView playIcon, @NonNull ImageView tag, @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.playIcon = playIcon;
    this.tag = tag;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelateRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelateRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while attaching later lets the root's layout attributes be applied. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_relate_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelateRecommendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still names the view that was
      // missing.
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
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

      // The cast requires the layout root to be a RoundConstraintLayout; otherwise a
      // ClassCastException is thrown after all lookups passed.
      return new ItemRelateRecommendBinding((RoundConstraintLayout) rootView, img, playIcon, tag,
          title);
    }
    // Only reached by a break. If tag and title are both missing, tag is named because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
