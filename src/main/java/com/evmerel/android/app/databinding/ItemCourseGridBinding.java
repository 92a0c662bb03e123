/*
 * Connects the views of the item_course_grid layout to typed fields. The root is the project's
 * ShadowLayout widget. inflate creates the tree and calls bind. bind finds seven children by id,
 * in declaration order, before calling the private constructor, so a returned binding never holds
 * a null view.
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
import com.evmerel.android.app.widget.ShadowLayout;

public final class ItemCourseGridBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView originPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView timingPublish;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView updateTill;

  private ItemCourseGridBinding(@NonNull ShadowLayout rootLayout, @NonNull TextView author,
      @NonNull ImageView image, @NonNull TextView originPrice, @NonNull TextView price,
      @NonNull TextView timingPublish, @NonNull TextView title, @NonNull TextView updateTill) {
    this.rootLayout = rootLayout;
    this.author = author;
    this.image = image;
    this.originPrice = originPrice;
    this.price = price;
    this.timingPublish = timingPublish;
    this.title = title;
    this.updateTill = updateTill;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCourseGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ShadowLayout root, not the parent.
    // Attachment happens manually in the next step.
    View root = inflater.inflate(R.layout.item_course_grid, parent, false);
    // Needs a non-null parent when the flag is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseGridBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // id always holds the id currently being searched. After a break, it names the missing view:
    // for example, if author, image and origin_price exist but price does not, price is reported.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.origin_price;
      TextView originPrice = ViewBindings.findChildViewById(rootView, id);
      if (originPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.timing_publish;
      TextView timingPublish = ViewBindings.findChildViewById(rootView, id);
      if (timingPublish == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_till;
      TextView updateTill = ViewBindings.findChildViewById(rootView, id);
      if (updateTill == null) {
        break missingId;
      }

      // Reached only when all seven children were found.
      return new ItemCourseGridBinding((ShadowLayout) rootView, author, image, originPrice, price,
          timingPublish, title, updateTill);
    }
    // Builds a readable resource name from the numeric id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
