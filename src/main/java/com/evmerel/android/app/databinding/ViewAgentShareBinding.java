/*
 * Wraps the inflated view_agent_share layout so callers reach its text views, download-info and
 * share-content containers and QR image through typed fields instead of repeated ID lookups. Each
 * inflate overload inflates the layout and hands the resulting root to bind. bind resolves every
 * child by ID and throws a NullPointerException naming the first one that is absent. A binding is
 * built only by bind, so every field it exposes has already been found and stays fixed for the
 * binding's life.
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

public final class ViewAgentShareBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its RelativeLayout type relies on the cast made
   * in bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView agentContentMain;

  @NonNull
  public final TextView agentContentTime;

  @NonNull
  public final TextView agentContentTitle;

  @NonNull
  public final TextView agentTitle;

  @NonNull
  public final LinearLayout layoutDownloadInfo;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout shareContent;

  @NonNull
  public final TextView tvAiDeclaration;

  /**
   * Private so that instances come only from bind, which passes each view in after checking it is
   * non-null.
   */
  private ViewAgentShareBinding(@NonNull RelativeLayout root,
      @NonNull TextView agentContentMain, @NonNull TextView agentContentTime,
      @NonNull TextView agentContentTitle, @NonNull TextView agentTitle,
      @NonNull LinearLayout layoutDownloadInfo, @NonNull ImageView qrCode,
      @NonNull LinearLayout shareContent, @NonNull TextView tvAiDeclaration) {
    this.root = root;
    this.agentContentMain = agentContentMain;
    this.agentContentTime = agentContentTime;
    this.agentContentTitle = agentContentTitle;
    this.agentTitle = agentTitle;
    this.layoutDownloadInfo = layoutDownloadInfo;
    this.qrCode = qrCode;
    this.shareContent = shareContent;
    this.tvAiDeclaration = tvAiDeclaration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAgentShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAgentShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_agent_share, parent, false);
    // Attachment is done here by hand after inflation, so the parent ends up holding the same root
    // that bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAgentShareBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to that lookup's ID,
    // skipping the constructor call.
    missingId: {
      id = R.id.agent_content_main;
      TextView agentContentMain = ViewBindings.findChildViewById(rootView, id);
      if (agentContentMain == null) {
        break missingId;
      }

      id = R.id.agent_content_time;
      TextView agentContentTime = ViewBindings.findChildViewById(rootView, id);
      if (agentContentTime == null) {
        break missingId;
      }

      id = R.id.agent_content_title;
      TextView agentContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (agentContentTitle == null) {
        break missingId;
      }

      id = R.id.agent_title;
      TextView agentTitle = ViewBindings.findChildViewById(rootView, id);
      if (agentTitle == null) {
        break missingId;
      }

      id = R.id.layout_download_info;
      LinearLayout layoutDownloadInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadInfo == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.share_content;
      LinearLayout shareContent = ViewBindings.findChildViewById(rootView, id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.tv_ai_declaration;
      TextView tvAiDeclaration = ViewBindings.findChildViewById(rootView, id);
      if (tvAiDeclaration == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ViewAgentShareBinding((RelativeLayout) rootView, agentContentMain,
          agentContentTime, agentContentTitle, agentTitle, layoutDownloadInfo, qrCode,
          shareContent, tvAiDeclaration);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so a missing QR
    // image gives a message ending in id/qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
