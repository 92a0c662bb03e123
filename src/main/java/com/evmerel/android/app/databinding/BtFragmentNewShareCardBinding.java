/*
 * Binds the bt_fragment_new_share_card layout, a FrameLayout root with a scroll view, a share
 * layout, a title bar and several TextViews, to typed fields. inflate inflates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind looks up nine children in a
 * fixed order and builds an instance only if all exist. The title bar is held as a nested
 * TitlebarOtherBinding rather than a raw view, and a missing child ends in a NullPointerException
 * naming that id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtFragmentNewShareCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * Nested binding built from the title bar view that bind finds, not the view itself.
   */
  @NonNull
  public final TitlebarOtherBinding titleBar;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView savePicture;

  @NonNull
  public final TextView shareFriends;

  @NonNull
  public final TextView shareWechat;

  @NonNull
  public final TextView shareWeibo;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private BtFragmentNewShareCardBinding(@NonNull FrameLayout rootView, @NonNull TextView copyLink,
      @NonNull ScrollView scrollView, @NonNull LinearLayout shareLayout,
      @NonNull TitlebarOtherBinding titleBar, @NonNull TextView more,
      @NonNull TextView savePicture, @NonNull TextView shareFriends, @NonNull TextView shareWechat,
      @NonNull TextView shareWeibo) {
    this.rootView = rootView;
    this.copyLink = copyLink;
    this.scrollView = scrollView;
    this.shareLayout = shareLayout;
    this.titleBar = titleBar;
    this.more = more;
    this.savePicture = savePicture;
    this.shareFriends = shareFriends;
    this.shareWechat = shareWechat;
    this.shareWeibo = shareWeibo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtFragmentNewShareCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtFragmentNewShareCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated FrameLayout instead of parent, while
    // parent still shapes layout params; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.bt_fragment_new_share_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtFragmentNewShareCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several are absent: for example, if both
    // copy_link and more are missing, id still holds R.id.copy_link at the break.
    missingId: {
      id = R.id.copy_link;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.id_scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.id_share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.id_title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wrapped only after the null check, so the nested bind never receives null.
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      id = R.id.more;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.save_picture;
      TextView savePicture = ViewBindings.findChildViewById(rootView, id);
      if (savePicture == null) {
        break missingId;
      }

      id = R.id.share_friends;
      TextView shareFriends = ViewBindings.findChildViewById(rootView, id);
      if (shareFriends == null) {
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

      // The cast assumes the layout root is a FrameLayout; any other root type makes it throw
      // ClassCastException.
      return new BtFragmentNewShareCardBinding((FrameLayout) rootView, copyLink, scrollView,
          shareLayout, binding_titleBar, more, savePicture, shareFriends, shareWechat, shareWeibo);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
