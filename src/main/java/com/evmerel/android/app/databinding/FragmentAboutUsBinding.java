/*
 * Binds the fragment_about_us layout, a LinearLayout root with twelve TextView children held in
 * the fields from aboutAdvertising through putOnRecode, including three divider fields. Both
 * inflate overloads produce the view tree and pass it to bind. bind resolves all twelve children
 * in a fixed sequence and constructs the binding only when none is missing. The binding stores
 * references and nothing else.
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

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutAdvertising;

  @NonNull
  public final TextView aboutIntroduceUs;

  @NonNull
  public final TextView aboutJoinUs;

  @NonNull
  public final TextView aboutNotice;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final TextView changeToTestApi;

  @NonNull
  public final TextView copyDeviceId;

  @NonNull
  public final TextView copyGeTuiCid;

  /**
   * Even the divider views are typed as TextView, so the layout must declare them as TextView or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView divider3;

  @NonNull
  public final TextView divider6;

  @NonNull
  public final TextView putOnRecode;

  /**
   * The constructor is private, so instances come only from bind, which passes only non-null
   * views.
   */
  private FragmentAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutAdvertising, @NonNull TextView aboutIntroduceUs,
      @NonNull TextView aboutJoinUs, @NonNull TextView aboutNotice, @NonNull TextView aboutVersion,
      @NonNull TextView changeToTestApi, @NonNull TextView copyDeviceId,
      @NonNull TextView copyGeTuiCid, @NonNull TextView divider, @NonNull TextView divider3,
      @NonNull TextView divider6, @NonNull TextView putOnRecode) {
    this.rootView = rootView;
    this.aboutAdvertising = aboutAdvertising;
    this.aboutIntroduceUs = aboutIntroduceUs;
    this.aboutJoinUs = aboutJoinUs;
    this.aboutNotice = aboutNotice;
    this.aboutVersion = aboutVersion;
    this.changeToTestApi = changeToTestApi;
    this.copyDeviceId = copyDeviceId;
    this.copyGeTuiCid = copyGeTuiCid;
    this.divider = divider;
    this.divider3 = divider3;
    this.divider6 = divider6;
    this.putOnRecode = putOnRecode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller is responsible for adding
    // it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own top view, which bind needs.
    // addView below then attaches it when asked and fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // The twelve lookups stop at the first null: id keeps that view's id, and control jumps past
    // the return to the throw. If, say, the first eight are found but divider is absent, the
    // message names R.id.divider and the later ids are never tried.
    missingId: {
      id = R.id.about_advertising;
      TextView aboutAdvertising = ViewBindings.findChildViewById(rootView, id);
      if (aboutAdvertising == null) {
        break missingId;
      }

      id = R.id.about_introduce_us;
      TextView aboutIntroduceUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutIntroduceUs == null) {
        break missingId;
      }

      id = R.id.about_join_us;
      TextView aboutJoinUs = ViewBindings.findChildViewById(rootView, id);
      if (aboutJoinUs == null) {
        break missingId;
      }

      id = R.id.about_notice;
      TextView aboutNotice = ViewBindings.findChildViewById(rootView, id);
      if (aboutNotice == null) {
        break missingId;
      }

      id = R.id.about_version;
      TextView aboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.change_to_test_api;
      TextView changeToTestApi = ViewBindings.findChildViewById(rootView, id);
      if (changeToTestApi == null) {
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

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider3;
      TextView divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // divider and divider3 are checked before divider6; their order here only decides which
      // missing id is reported first.
      id = R.id.divider6;
      TextView divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.put_on_recode;
      TextView putOnRecode = ViewBindings.findChildViewById(rootView, id);
      if (putOnRecode == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the LinearLayout cast is the last way bind
      // can fail.
      return new FragmentAboutUsBinding((LinearLayout) rootView, aboutAdvertising, aboutIntroduceUs,
          aboutJoinUs, aboutNotice, aboutVersion, changeToTestApi, copyDeviceId, copyGeTuiCid,
          divider, divider3, divider6, putOnRecode);
    }
    // getResourceName turns the integer id into its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
