/*
 * Binds the fragment_special_tag_top layout to typed references for its ConstraintLayout root and
 * eleven children, plus rootLayout, which is the root again. inflate builds the tree and passes
 * the root to bind. bind resolves the children by id in field order, fills rootLayout from the
 * root by a cast, and constructs the holder only when nothing is missing. If a child is missing,
 * bind names it in a NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.evmerel.android.app.R;

public final class FragmentSpecialTagTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView numberOfSubscribe;

  @NonNull
  public final TextView shareFriends;

  @NonNull
  public final TextView shareImage;

  /**
   * A child ConstraintLayout found by id, separate from the root, unlike rootLayout.
   */
  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final TextView shareWechat;

  @NonNull
  public final TextView shareWeibo;

  /**
   * The same object as rootView; bind fills it from the root cast instead of an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView specialTopBackground;

  /**
   * Typed as the library's ExpandableTextView, so the view with this id in the layout must be that
   * class or a subclass of it.
   */
  @NonNull
  public final ExpandableTextView specialTopDescription;

  @NonNull
  public final TextView specialTopTitle;

  @NonNull
  public final ImageView subscribe;

  /**
   * A plain View found by id; only its presence is checked, not its class.
   */
  @NonNull
  public final View topLine;

  /**
   * Private; bind calls it only once all eleven lookups have returned views.
   */
  private FragmentSpecialTagTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView numberOfSubscribe, @NonNull TextView shareFriends,
      @NonNull TextView shareImage, @NonNull ConstraintLayout shareLayout,
      @NonNull TextView shareWechat, @NonNull TextView shareWeibo,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView specialTopBackground,
      @NonNull ExpandableTextView specialTopDescription, @NonNull TextView specialTopTitle,
      @NonNull ImageView subscribe, @NonNull View topLine) {
    this.rootView = rootView;
    this.numberOfSubscribe = numberOfSubscribe;
    this.shareFriends = shareFriends;
    this.shareImage = shareImage;
    this.shareLayout = shareLayout;
    this.shareWechat = shareWechat;
    this.shareWeibo = shareWeibo;
    this.rootLayout = rootLayout;
    this.specialTopBackground = specialTopBackground;
    this.specialTopDescription = specialTopDescription;
    this.specialTopTitle = specialTopTitle;
    this.subscribe = subscribe;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialTagTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds getRoot() to a hierarchy when it needs to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialTagTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the explicit add below runs only for
    // attachToParent true and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_tag_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialTagTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Eleven lookups run from number_of_subscribe to top_line. For example, if share_layout is
    // missing, id is left at R.id.share_layout and the six later lookups never run.
    missingId: {
      id = R.id.number_of_subscribe;
      TextView numberOfSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (numberOfSubscribe == null) {
        break missingId;
      }

      id = R.id.share_friends;
      TextView shareFriends = ViewBindings.findChildViewById(rootView, id);
      if (shareFriends == null) {
        break missingId;
      }

      id = R.id.share_image;
      TextView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.share_layout;
      ConstraintLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_wechat;
      TextView shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      TextView shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      // The root is cast here instead of being looked up, so a root that is not a ConstraintLayout
      // throws ClassCastException before the lookups of special_top_background and the rest.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.special_top_background;
      ImageView specialTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (specialTopBackground == null) {
        break missingId;
      }

      id = R.id.special_top_description;
      ExpandableTextView specialTopDescription = ViewBindings.findChildViewById(rootView, id);
      if (specialTopDescription == null) {
        break missingId;
      }

      id = R.id.special_top_title;
      TextView specialTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialTopTitle == null) {
        break missingId;
      }

      id = R.id.subscribe;
      ImageView subscribe = ViewBindings.findChildViewById(rootView, id);
      if (subscribe == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The repeated root cast cannot fail at this point, because the same cast succeeded above.
      return new FragmentSpecialTagTopBinding((ConstraintLayout) rootView, numberOfSubscribe,
          shareFriends, shareImage, shareLayout, shareWechat, shareWeibo, rootLayout,
          specialTopBackground, specialTopDescription, specialTopTitle, subscribe, topLine);
    }
    // id is never assigned for rootLayout, so the message always names one of the eleven looked-up
    // children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
