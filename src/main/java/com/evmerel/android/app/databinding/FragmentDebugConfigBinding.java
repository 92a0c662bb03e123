/*
 * Binds the fragment_debug_config layout: a LinearLayout root holding thirteen TextViews and a
 * title bar wrapped in TitlebarOtherBinding. inflate builds the tree and calls bind, which
 * resolves each ID in alphabetical order of the IDs and wraps the title bar as soon as it is
 * found. The holder is constructed only when every view exists. The first absent ID ends the
 * lookup with a NullPointerException naming it, so a returned binding has no null fields.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentDebugConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeToTestApi;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView copyDeviceId;

  @NonNull
  public final TextView copyGeTuiCid;

  @NonNull
  public final TextView downloadUniApp;

  @NonNull
  public final TextView glideToggle;

  @NonNull
  public final TextView netErrorShowToast;

  @NonNull
  public final TextView openNetworkMonitor;

  @NonNull
  public final TextView openPageReview;

  @NonNull
  public final TextView openWeb;

  @NonNull
  public final TextView openZhugeMonitor;

  @NonNull
  public final TextView privacyPopCancel;

  /**
   * A nested binding, not a View: the title bar's own children are reached through it.
   */
  @NonNull
  public final TitlebarOtherBinding titleBar;

  @NonNull
  public final TextView zhugeSwitch;

  /**
   * Parameters follow the lookup order in bind, and bind passes them by position. Because thirteen
   * of them are TextViews, swapping two would still compile but would bind the wrong views.
   */
  private FragmentDebugConfigBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeToTestApi, @NonNull TextView channel, @NonNull TextView copyDeviceId,
      @NonNull TextView copyGeTuiCid, @NonNull TextView downloadUniApp,
      @NonNull TextView glideToggle, @NonNull TextView netErrorShowToast,
      @NonNull TextView openNetworkMonitor, @NonNull TextView openPageReview,
      @NonNull TextView openWeb, @NonNull TextView openZhugeMonitor,
      @NonNull TextView privacyPopCancel, @NonNull TitlebarOtherBinding titleBar,
      @NonNull TextView zhugeSwitch) {
    this.rootView = rootView;
    this.changeToTestApi = changeToTestApi;
    this.channel = channel;
    this.copyDeviceId = copyDeviceId;
    this.copyGeTuiCid = copyGeTuiCid;
    this.downloadUniApp = downloadUniApp;
    this.glideToggle = glideToggle;
    this.netErrorShowToast = netErrorShowToast;
    this.openNetworkMonitor = openNetworkMonitor;
    this.openPageReview = openPageReview;
    this.openWeb = openWeb;
    this.openZhugeMonitor = openZhugeMonitor;
    this.privacyPopCancel = privacyPopCancel;
    this.titleBar = titleBar;
    this.zhugeSwitch = zhugeSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent. The root is left unattached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below attaches when requested and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_debug_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Example: if only privacy_pop_cancel is absent, the first eleven lookups succeed and id is
      // left at R.id.privacy_pop_cancel. The title bar is never bound, and the message names
      // privacy_pop_cancel.
      id = R.id.change_to_test_api;
      TextView changeToTestApi = ViewBindings.findChildViewById(rootView, id);
      if (changeToTestApi == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.copy_device_id;
      TextView copyDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (copyDeviceId == null) {
        break missingId;
      }

      id = R.id.copy_ge_tui_cid;
      TextView copyGeTuiCid = ViewBindings.findChildViewById(rootView, id);
      if (copyGeTuiCid == null) {
        break missingId;
      }

      id = R.id.download_uni_app;
      TextView downloadUniApp = ViewBindings.findChildViewById(rootView, id);
      if (downloadUniApp == null) {
        break missingId;
      }

      id = R.id.glide_toggle;
      TextView glideToggle = ViewBindings.findChildViewById(rootView, id);
      if (glideToggle == null) {
        break missingId;
      }

      id = R.id.net_error_show_toast;
      TextView netErrorShowToast = ViewBindings.findChildViewById(rootView, id);
      if (netErrorShowToast == null) {
        break missingId;
      }

      id = R.id.open_network_monitor;
      TextView openNetworkMonitor = ViewBindings.findChildViewById(rootView, id);
      if (openNetworkMonitor == null) {
        break missingId;
      }

      id = R.id.open_page_review;
      TextView openPageReview = ViewBindings.findChildViewById(rootView, id);
      if (openPageReview == null) {
        break missingId;
      }

      id = R.id.open_web;
      TextView openWeb = ViewBindings.findChildViewById(rootView, id);
      if (openWeb == null) {
        break missingId;
      }

      id = R.id.open_zhuge_monitor;
      TextView openZhugeMonitor = ViewBindings.findChildViewById(rootView, id);
      if (openZhugeMonitor == null) {
        break missingId;
      }

      id = R.id.privacy_pop_cancel;
      TextView privacyPopCancel = ViewBindings.findChildViewById(rootView, id);
      if (privacyPopCancel == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View because its children are bound by TitlebarOtherBinding rather than
      // here.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Called before zhuge_switch is checked, so the title bar is bound even when the lookup then
      // fails on zhuge_switch.
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      id = R.id.zhuge_switch;
      TextView zhugeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (zhugeSwitch == null) {
        break missingId;
      }

      // The root cast assumes bind was given this layout's LinearLayout root; any other root type
      // throws ClassCastException.
      return new FragmentDebugConfigBinding((LinearLayout) rootView, changeToTestApi, channel,
          copyDeviceId, copyGeTuiCid, downloadUniApp, glideToggle, netErrorShowToast,
          openNetworkMonitor, openPageReview, openWeb, openZhugeMonitor, privacyPopCancel,
          binding_titleBar, zhugeSwitch);
    }
    // Resolves the failing ID to a name such as "com.evmerel.android.app:id/open_web". An ID
    // unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing required view ends here, so bind never returns a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
