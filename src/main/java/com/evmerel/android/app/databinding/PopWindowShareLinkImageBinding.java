/*
 * Gives typed access to the pop_window_share_link_image layout: a RelativeLayout root holding a
 * ScrollView, a plain View and eleven TextViews. inflate builds the tree and defers to bind. bind
 * looks up all thirteen children in a fixed order and, at the first one that is absent, throws a
 * NullPointerException naming its ID. Otherwise it passes them all to the private constructor, so
 * every field of a returned binding is set.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * Binds the views of pop_window_share_link_image.
 */
public final class PopWindowShareLinkImageBinding implements ViewBinding {
  /**
   * Typed RelativeLayout; bind casts the root to this, so a layout with another root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView copyLink;

  /**
   * Declared as a plain View, so any view class under empty_view satisfies the lookup.
   */
  @NonNull
  public final View emptyView;

  @NonNull
  public final TextView imageTab;

  @NonNull
  public final TextView linkTab;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView savePicture;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shareDingDing;

  @NonNull
  public final TextView shareQQ;

  @NonNull
  public final TextView shareWeChat;

  @NonNull
  public final TextView shareWeChatTimeline;

  @NonNull
  public final TextView shareWeibo;

  /**
   * Parameter order matches the lookup order in bind, which the call at its end relies on.
   */
  private PopWindowShareLinkImageBinding(@NonNull RelativeLayout rootView, @NonNull TextView close,
      @NonNull TextView copyLink, @NonNull View emptyView, @NonNull TextView imageTab,
      @NonNull TextView linkTab, @NonNull TextView more, @NonNull TextView savePicture,
      @NonNull ScrollView scrollView, @NonNull TextView shareDingDing, @NonNull TextView shareQQ,
      @NonNull TextView shareWeChat, @NonNull TextView shareWeChatTimeline,
      @NonNull TextView shareWeibo) {
    this.rootView = rootView;
    this.close = close;
    this.copyLink = copyLink;
    this.emptyView = emptyView;
    this.imageTab = imageTab;
    this.linkTab = linkTab;
    this.more = more;
    this.savePicture = savePicture;
    this.scrollView = scrollView;
    this.shareDingDing = shareDingDing;
    this.shareQQ = shareQQ;
    this.shareWeChat = shareWeChat;
    this.shareWeChatTimeline = shareWeChatTimeline;
    this.shareWeibo = shareWeibo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowShareLinkImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowShareLinkImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null; the inflated root is added to it by hand
    // after inflation.
    View root = inflater.inflate(R.layout.pop_window_share_link_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowShareLinkImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Several fields are named differently from their IDs, for example close from tvClose,
      // copyLink from tvCopyLink, savePicture from tvToAlbum, shareWeChat from tvToWeChatTalk and
      // shareWeibo from tvToWeiBo. The error message therefore reports layout ID names rather than
      // field names.
      id = R.id.tvClose;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tvCopyLink;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // imageTab is read from the tvNotNet ID and linkTab, next, from tvNat; renaming either ID in
      // the layout requires changing these lines.
      id = R.id.tvNotNet;
      TextView imageTab = ViewBindings.findChildViewById(rootView, id);
      if (imageTab == null) {
        break missingId;
      }

      id = R.id.tvNat;
      TextView linkTab = ViewBindings.findChildViewById(rootView, id);
      if (linkTab == null) {
        break missingId;
      }

      id = R.id.tvMore;
      TextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.tvToAlbum;
      TextView savePicture = ViewBindings.findChildViewById(rootView, id);
      if (savePicture == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvToDingDing;
      TextView shareDingDing = ViewBindings.findChildViewById(rootView, id);
      if (shareDingDing == null) {
        break missingId;
      }

      id = R.id.tvToQQ;
      TextView shareQQ = ViewBindings.findChildViewById(rootView, id);
      if (shareQQ == null) {
        break missingId;
      }

      id = R.id.tvToWeChatTalk;
      TextView shareWeChat = ViewBindings.findChildViewById(rootView, id);
      if (shareWeChat == null) {
        break missingId;
      }

      id = R.id.tvToWeChatTimeLine;
      TextView shareWeChatTimeline = ViewBindings.findChildViewById(rootView, id);
      if (shareWeChatTimeline == null) {
        break missingId;
      }

      // Last of the thirteen lookups; reaching the return means none of the earlier ones broke
      // out.
      id = R.id.tvToWeiBo;
      TextView shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      return new PopWindowShareLinkImageBinding((RelativeLayout) rootView, close, copyLink,
          emptyView, imageTab, linkTab, more, savePicture, scrollView, shareDingDing, shareQQ,
          shareWeChat, shareWeChatTimeline, shareWeibo);
    }
    // Example: if tvToQQ is missing, the nine lookups before it succeed, id is R.id.tvToQQ at the
    // break, and the last three lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
