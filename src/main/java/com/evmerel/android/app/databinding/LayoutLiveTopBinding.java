/*
 * Holds references to the fifteen child views of the layout_live_top layout. inflate builds the
 * tree and passes its root to bind. bind checks the children one by one in a fixed order and
 * constructs the instance only when every one is present. Because of this, each public field is
 * final and non-null for the life of the binding. A missing child ends binding with a
 * NullPointerException naming that child's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutLiveTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closePageIv;

  @NonNull
  public final LinearLayout container;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup, and only View
   * methods are available through this field.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView floatBtn2;

  @NonNull
  public final ImageView focus;

  /**
   * The lookup is generic, so the check against this class happens when bind assigns the result.
   * If the layout declares another class under host_avatar, bind fails with ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public final RoundedImageView hostAvatar;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final ImageView iconPro;

  @NonNull
  public final ImageView iconV;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView numScan;

  @NonNull
  public final TextView numUpvote;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView watermark;

  private LayoutLiveTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView closePageIv,
      @NonNull LinearLayout container, @NonNull View divider, @NonNull ImageView floatBtn2,
      @NonNull ImageView focus, @NonNull RoundedImageView hostAvatar, @NonNull TextView hostName,
      @NonNull ImageView iconPro, @NonNull ImageView iconV, @NonNull RelativeLayout infoLayout,
      @NonNull TextView numScan, @NonNull TextView numUpvote, @NonNull ImageView share,
      @NonNull TextView title, @NonNull ImageView watermark) {
    this.rootView = rootView;
    this.closePageIv = closePageIv;
    this.container = container;
    this.divider = divider;
    this.floatBtn2 = floatBtn2;
    this.focus = focus;
    this.hostAvatar = hostAvatar;
    this.hostName = hostName;
    this.iconPro = iconPro;
    this.iconV = iconV;
    this.infoLayout = infoLayout;
    this.numScan = numScan;
    this.numUpvote = numUpvote;
    this.share = share;
    this.title = title;
    this.watermark = watermark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveTopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that the returned view is this layout's root; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.layout_live_top, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, although the parameter is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // and its resource name is reported.
    int id;
    missingId: {
      // The lookup order decides which ID is named when several are missing. For example, with
      // both focus and share absent, focus is reached first and reported.
      id = R.id.close_page_iv;
      ImageView closePageIv = ViewBindings.findChildViewById(rootView, id);
      if (closePageIv == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // A plain View lookup, so a null result is the only failure possible here; there is no class
      // check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.float_btn2;
      ImageView floatBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (floatBtn2 == null) {
        break missingId;
      }

      id = R.id.focus;
      ImageView focus = ViewBindings.findChildViewById(rootView, id);
      if (focus == null) {
        break missingId;
      }

      id = R.id.host_avatar;
      RoundedImageView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.icon_pro;
      ImageView iconPro = ViewBindings.findChildViewById(rootView, id);
      if (iconPro == null) {
        break missingId;
      }

      id = R.id.icon_v;
      ImageView iconV = ViewBindings.findChildViewById(rootView, id);
      if (iconV == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.num_scan;
      TextView numScan = ViewBindings.findChildViewById(rootView, id);
      if (numScan == null) {
        break missingId;
      }

      id = R.id.num_upvote;
      TextView numUpvote = ViewBindings.findChildViewById(rootView, id);
      if (numUpvote == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.watermark;
      ImageView watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new LayoutLiveTopBinding((LinearLayout) rootView, closePageIv, container, divider,
          floatBtn2, focus, hostAvatar, hostName, iconPro, iconV, infoLayout, numScan, numUpvote,
          share, title, watermark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown NullPointerException carries the prefix plus the full resource name of the first
    // missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
