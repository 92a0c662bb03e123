/*
 * Binds the top section of the course detail screen under a ConstraintLayout: banner and mask
 * images, title, status and author texts, an avatar and an avatar set, two count texts, an
 * expandable description and several containers. It can be inflated on its own or bound to an
 * included view, as FragmentNewCourseDetailBinding does. bind resolves each child in a fixed order
 * and reports the first absent ID. The root is exposed both through getRoot and through the root
 * field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;
import com.evmerel.android.app.widget.RoundImageViewSet;

public final class FragmentNewCourseDetailTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final RoundImageViewSet avatarSet;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ExpandableTextView description;

  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView numberOfFollow;

  /**
   * Same object as rootView, set by casting the bound view in bind rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout updateLayout;

  private FragmentNewCourseDetailTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull RoundImageView avatar,
      @NonNull RoundImageViewSet avatarSet, @NonNull ImageView banner,
      @NonNull ExpandableTextView description, @NonNull ConstraintLayout descriptionLayout,
      @NonNull ImageView divider, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout linearLayout, @NonNull ImageView mask, @NonNull TextView number,
      @NonNull TextView numberOfFollow, @NonNull ConstraintLayout root, @NonNull TextView status,
      @NonNull TextView title, @NonNull ConstraintLayout updateLayout) {
    this.rootView = rootView;
    this.author = author;
    this.avatar = avatar;
    this.avatarSet = avatarSet;
    this.banner = banner;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.divider = divider;
    this.leftLayout = leftLayout;
    this.linearLayout = linearLayout;
    this.mask = mask;
    this.number = number;
    this.numberOfFollow = numberOfFollow;
    this.root = root;
    this.status = status;
    this.title = title;
    this.updateLayout = updateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewCourseDetailTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewCourseDetailTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own view; attaching, if requested, happens
    // below.
    View root = inflater.inflate(R.layout.fragment_new_course_detail_top, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from FragmentNewCourseDetailBinding, the argument is the included view. It must
   * therefore be a ConstraintLayout and contain every ID below, or the enclosing bind fails with
   * this method's exception.
   */
  @NonNull
  public static FragmentNewCourseDetailTopBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_set;
      RoundImageViewSet avatarSet = ViewBindings.findChildViewById(rootView, id);
      if (avatarSet == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.description;
      ExpandableTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_layout;
      ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.number_of_follow;
      TextView numberOfFollow = ViewBindings.findChildViewById(rootView, id);
      if (numberOfFollow == null) {
        break missingId;
      }

      // The root is read by cast because findChildViewById looks only among descendants. A
      // non-ConstraintLayout argument throws ClassCastException here, and only after the checks
      // from author through number_of_follow have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.update_layout;
      ConstraintLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      // rootView and root are passed the same object.
      return new FragmentNewCourseDetailTopBinding((ConstraintLayout) rootView, author, avatar,
          avatarSet, banner, description, descriptionLayout, divider, leftLayout, linearLayout,
          mask, number, numberOfFollow, root, status, title, updateLayout);
    }
    // For example, if author, avatar, avatar_set, banner and description are found but
    // description_layout is not, id is R.id.description_layout here and its name is put into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
