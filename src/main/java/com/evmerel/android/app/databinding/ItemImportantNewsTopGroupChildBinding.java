/*
 * Binds the item_important_news_top_group_child layout, a LinearLayout root with a sort-number
 * ImageView, a sort-number TextView and a title TextView. inflate creates the tree and calls bind.
 * bind checks sort_num_img, sort_num_text and title in that order and builds the binding only
 * after all three are found.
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

public final class ItemImportantNewsTopGroupChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView sortNumImage;

  @NonNull
  public final TextView sortNumText;

  @NonNull
  public final TextView title;

  private ItemImportantNewsTopGroupChildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView sortNumImage, @NonNull TextView sortNumText, @NonNull TextView title) {
    this.rootView = rootView;
    this.sortNumImage = sortNumImage;
    this.sortNumText = sortNumText;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportantNewsTopGroupChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportantNewsTopGroupChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is what bind receives; when attachToParent is
    // true, the root is added to parent next, which must then be non-null.
    View root = inflater.inflate(R.layout.item_important_news_top_group_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportantNewsTopGroupChildBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw with id unchanged: if sort_num_img and sort_num_text are
    // found but title is not, the message ends with the title resource name.
    missingId: {
      id = R.id.sort_num_img;
      ImageView sortNumImage = ViewBindings.findChildViewById(rootView, id);
      if (sortNumImage == null) {
        break missingId;
      }

      id = R.id.sort_num_text;
      TextView sortNumText = ViewBindings.findChildViewById(rootView, id);
      if (sortNumText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ItemImportantNewsTopGroupChildBinding((LinearLayout) rootView, sortNumImage,
          sortNumText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
