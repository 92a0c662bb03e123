/*
 * Binds a video-item layout rooted at a ConstraintLayout to typed fields for its texts, images, a
 * Group and a refusal-reason section. inflate builds the tree and passes it to bind. bind finds
 * every child, and a single missing one stops binding with an exception that names it. The first
 * fourteen lookups use the root's findViewById and the last seven use
 * ViewBindings.findChildViewById, so the two groups differ in whether the root itself can match.
 */
package com.evmerel.android.app.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.evmerel.android.app.R;

import com.evmerel.android.app.widget.RoundConstraintLayout;

public final class ItemMyVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView category;

  /**
   * A ConstraintLayout Group references other views by id, so visibility set on it applies to the
   * views it references.
   */
  @NonNull
  public final Group iconGroup;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundConstraintLayout roundLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView views;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView refuseReason;

  @NonNull
  public final ImageView operationIcon;

  @NonNull
  public final TextView timingPublish;

  @NonNull
  public final LinearLayout refuseReasonLayout;

  /**
   * Parameter order differs from bind's lookup order, and the call at the end of bind must follow
   * this order; most parameters are TextView, so swapped arguments would still compile.
   */
  private ItemMyVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView author, @NonNull TextView category,
      @NonNull Group iconGroup, @NonNull ImageView iconImage, @NonNull TextView likes,
      @NonNull TextView subtitle, @NonNull TextView time, @NonNull TextView title,
      @NonNull RoundConstraintLayout roundLayout, @NonNull ImageView thumbnail,
      @NonNull TextView views, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView duration, @NonNull TextView comment, @NonNull TextView status, @NonNull TextView refuseReason, @NonNull ImageView operationIcon, @NonNull TextView timingPublish, @NonNull LinearLayout refuseReasonLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.author = author;
    this.category = category;
    this.iconGroup = iconGroup;
    this.iconImage = iconImage;
    this.likes = likes;
    this.subtitle = subtitle;
    this.time = time;
    this.title = title;
    this.roundLayout = roundLayout;
    this.thumbnail = thumbnail;
    this.views = views;
    this.firstText = firstText;
    this.secondText = secondText;
    this.duration = duration;
    this.comment = comment;
    this.status = status;
    this.refuseReason = refuseReason;
    this.operationIcon = operationIcon;
    this.timingPublish = timingPublish;
    this.refuseReasonLayout = refuseReasonLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a non-null parent only supplies layout params; the view is attached
    // below only when attachToParent is true, and then the parent must not be null.
    View root = inflater.inflate(2131558711, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyVideoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = 2131362092;
      TextView author = rootView.findViewById(id);
      if (author == null) {
        break missingId;
      }

      id = 2131362185;
      TextView category = rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      // The id named image fills the iconImage field, so trace this view in the layout by its id
      // rather than by the field name.
      id = R.id.icon_group;
      Group iconGroup = rootView.findViewById(id);
      if (iconGroup == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362722;
      TextView likes = rootView.findViewById(id);
      if (likes == null) {
        break missingId;
      }

      id = 2131362895;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131362939;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363034;
      TextView views = rootView.findViewById(id);
      if (views == null) {
        break missingId;
      }

      id = 2131363035;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363188;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = 2131363304;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131363391;
      RoundConstraintLayout roundLayout = rootView.findViewById(id);
      if (roundLayout == null) {
        break missingId;
      }

      id = R.id.duration;
      // findChildViewById searches the root's children and does not test the root itself, and it
      // returns null when the root is not a ViewGroup; that null takes the same break as the
      // lookups above.
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.refuse_reason;
      TextView refuseReason = ViewBindings.findChildViewById(rootView, id);
      if (refuseReason == null) {
        break missingId;
      }

      id = R.id.operation_icon;
      ImageView operationIcon = ViewBindings.findChildViewById(rootView, id);
      if (operationIcon == null) {
        break missingId;
      }

      id = R.id.timing_publish;
      TextView timingPublish = ViewBindings.findChildViewById(rootView, id);
      if (timingPublish == null) {
        break missingId;
      }

      id = R.id.refuse_reason_layout;
      LinearLayout refuseReasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (refuseReasonLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout, even
      // after all twenty-one children were found.
      return new ItemMyVideoBinding((ConstraintLayout) rootView, contentLayout, author, category,
          iconGroup, iconImage, likes, subtitle, time, title, roundLayout, thumbnail, views,
          firstText, secondText, duration, comment, status, refuseReason, operationIcon, timingPublish, refuseReasonLayout);
    }
    // Worked case: if every view through roundLayout is present and duration is missing, id holds
    // the duration id, the message names it, and the six later lookups are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
