/*
 * Holds the views of the item_video_detail_one layout, whose top-level view is a LinearLayout. The
 * inflate overloads build the tree and hand its root to bind. bind looks up each required child by
 * ID and builds the holder only once all of them are found, so a returned instance never has a
 * null field. If a child is missing, bind throws and names the first missing ID.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ItemVideoDetailOneBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView bannerMask;

  @NonNull
  public final TextView idDuration;

  @NonNull
  public final TextView idGroup;

  @NonNull
  public final FrameLayout idImgLayout;

  @NonNull
  public final TextView idMain;

  @NonNull
  public final TextView idNumScan;

  @NonNull
  public final ImageView idPlay;

  @NonNull
  public final TextView idTime;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final WebView webview;

  /**
   * Private so that instances come only from bind, after every argument has been checked for null.
   */
  private ItemVideoDetailOneBinding(@NonNull LinearLayout root, @NonNull ImageView bannerMask,
      @NonNull TextView idDuration, @NonNull TextView idGroup, @NonNull FrameLayout idImgLayout,
      @NonNull TextView idMain, @NonNull TextView idNumScan, @NonNull ImageView idPlay,
      @NonNull TextView idTime, @NonNull TextView idTitle, @NonNull ImageView image,
      @NonNull WebView webview) {
    this.root = root;
    this.bannerMask = bannerMask;
    this.idDuration = idDuration;
    this.idGroup = idGroup;
    this.idImgLayout = idImgLayout;
    this.idMain = idMain;
    this.idNumScan = idNumScan;
    this.idPlay = idPlay;
    this.idTime = idTime;
    this.idTitle = idTitle;
    this.image = image;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemVideoDetailOneBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no params to go into until the view
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the addView below does it, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_video_detail_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailOneBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    // The lookup order decides which ID is reported; if both id_play and webview were absent,
    // id_play would be named, because it comes first.
    missingId: {
      id = R.id.banner_mask;
      ImageView bannerMask = ViewBindings.findChildViewById(rootView, id);
      if (bannerMask == null) {
        break missingId;
      }

      id = R.id.id_duration;
      TextView idDuration = ViewBindings.findChildViewById(rootView, id);
      if (idDuration == null) {
        break missingId;
      }

      id = R.id.id_group;
      TextView idGroup = ViewBindings.findChildViewById(rootView, id);
      if (idGroup == null) {
        break missingId;
      }

      id = R.id.id_img_layout;
      FrameLayout idImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (idImgLayout == null) {
        break missingId;
      }

      id = R.id.id_main;
      TextView idMain = ViewBindings.findChildViewById(rootView, id);
      if (idMain == null) {
        break missingId;
      }

      id = R.id.id_num_scan;
      TextView idNumScan = ViewBindings.findChildViewById(rootView, id);
      if (idNumScan == null) {
        break missingId;
      }

      id = R.id.id_play;
      ImageView idPlay = ViewBindings.findChildViewById(rootView, id);
      if (idPlay == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView idTime = ViewBindings.findChildViewById(rootView, id);
      if (idTime == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.webview;
      // Declared as WebView, so the view with this ID in the layout must be a WebView or a
      // subclass, or the assignment throws ClassCastException.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the
      // layout's top-level view is not a LinearLayout.
      return new ItemVideoDetailOneBinding((LinearLayout) rootView, bannerMask, idDuration, idGroup,
          idImgLayout, idMain, idNumScan, idPlay, idTime, idTitle, image, webview);
    }
    // getResourceName turns the ID into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
