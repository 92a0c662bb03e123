/*
 * Holds typed references to the views of the pay special column item layout, so callers reach them
 * through fields instead of repeated lookups. There are two ways in: inflate builds the layout and
 * passes its root on, while bind accepts a root view built elsewhere. Both paths end in bind. It
 * looks up all fourteen child views in a fixed order and constructs the object only once every one
 * was found, so each public field is non-null for the life of the object. A missing child stops
 * the lookups and raises an exception naming that child's id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemPaySpecialColumnBinding implements ViewBinding {
  /**
   * The layout's outermost view, cast to LinearLayout in bind. It is what getRoot hands back and
   * what inflate attaches to a parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundConstraintLayout imageLayout;

  @NonNull
  public final View line;

  @NonNull
  public final TextView paySpecialColumnTag;

  @NonNull
  public final TextView renew;

  @NonNull
  public final TextView timeEnd;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final View updateDivider;

  @NonNull
  public final TextView updateFrequency;

  @NonNull
  public final LinearLayout updateInfo;

  @NonNull
  public final TextView updateNum;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null before calling here.
   */
  private ItemPaySpecialColumnBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView description, @NonNull ImageView image,
      @NonNull RoundConstraintLayout imageLayout, @NonNull View line,
      @NonNull TextView paySpecialColumnTag, @NonNull TextView renew, @NonNull TextView timeEnd,
      @NonNull RelativeLayout timeLayout, @NonNull TextView title, @NonNull View updateDivider,
      @NonNull TextView updateFrequency, @NonNull LinearLayout updateInfo,
      @NonNull TextView updateNum) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.image = image;
    this.imageLayout = imageLayout;
    this.line = line;
    this.paySpecialColumnTag = paySpecialColumnTag;
    this.renew = renew;
    this.timeEnd = timeEnd;
    this.timeLayout = timeLayout;
    this.title = title;
    this.updateDivider = updateDivider;
    this.updateFrequency = updateFrequency;
    this.updateInfo = updateInfo;
    this.updateNum = updateNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout width and height attributes are not turned into layout
   * parameters, so the container it is later added to decides them.
   */
  @NonNull
  public static ItemPaySpecialColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaySpecialColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters suited to it, but attaching is left
    // to the next step. With false, the inflater returns the item root itself rather than the
    // parent, and that root is the view bind needs.
    View root = inflater.inflate(R.layout.item_pay_special_column, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaySpecialColumnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is written just before each lookup, so on any break it still names the view that was not
    // found. For example, if description is absent, id holds R.id.description at the break, and
    // the container already found is simply dropped.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pay_special_column_tag;
      TextView paySpecialColumnTag = ViewBindings.findChildViewById(rootView, id);
      if (paySpecialColumnTag == null) {
        break missingId;
      }

      id = R.id.renew;
      TextView renew = ViewBindings.findChildViewById(rootView, id);
      if (renew == null) {
        break missingId;
      }

      id = R.id.time_end;
      TextView timeEnd = ViewBindings.findChildViewById(rootView, id);
      if (timeEnd == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_divider;
      View updateDivider = ViewBindings.findChildViewById(rootView, id);
      if (updateDivider == null) {
        break missingId;
      }

      id = R.id.update_frequency;
      TextView updateFrequency = ViewBindings.findChildViewById(rootView, id);
      if (updateFrequency == null) {
        break missingId;
      }

      id = R.id.update_info;
      LinearLayout updateInfo = ViewBindings.findChildViewById(rootView, id);
      if (updateInfo == null) {
        break missingId;
      }

      id = R.id.update_num;
      TextView updateNum = ViewBindings.findChildViewById(rootView, id);
      if (updateNum == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast requires the bound root to be a
      // LinearLayout; any other root type fails here with a ClassCastException rather than the
      // missing-view message.
      return new ItemPaySpecialColumnBinding((LinearLayout) rootView, container, description, image,
          imageLayout, line, paySpecialColumnTag, renew, timeEnd, timeLayout, title, updateDivider,
          updateFrequency, updateInfo, updateNum);
    }
    // getResourceName turns the numeric id into its full package:id/entry name. If renew is the
    // first view absent, the message ends in id/renew, and views later in the order are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
