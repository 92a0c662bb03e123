/*
 * Wraps the inflated account-info layout and holds typed references to its root and twenty-one
 * required child views. Callers either use inflate, which inflates R.layout.fragment_account_info
 * and passes the root to bind, or call bind on a view they already inflated. bind looks up every
 * id in a fixed order and calls the private constructor only when all of them are found. Otherwise
 * it throws, naming the first id that was missing. Once built, the instance holds only these final
 * references and keeps no other state.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShSwitchView;
import com.evmerel.android.app.widget.TextBarView;

public final class FragmentAccountInfoBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind. It is private and reached only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout accountInfoLinear;

  @NonNull
  public final TextView accountLevel;

  @NonNull
  public final TextView changePassword;

  /**
   * Bound to R.id.id_email, so the field name does not match its id. The same is true of
   * phoneLayout and id_phone, and of the three switch fields, whose ids end in _shs.
   */
  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView emailDetail;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView emailVerify;

  @NonNull
  public final TextView iconQq;

  @NonNull
  public final TextView iconSina;

  @NonNull
  public final TextView iconWechat;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextView phoneDetail;

  @NonNull
  public final RelativeLayout qqLinear;

  @NonNull
  public final ShSwitchView qqSwitch;

  @NonNull
  public final RelativeLayout sinaLinear;

  @NonNull
  public final ShSwitchView sinaSwitch;

  @NonNull
  public final RelativeLayout wechatLinear;

  @NonNull
  public final ShSwitchView wechatSwitch;

  @NonNull
  public final TextBarView liveCertification;

  @NonNull
  public final TextBarView organizationCertification;

  @NonNull
  public final TextBarView personalCertification;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   * The constructor just stores the references.
   */
  private FragmentAccountInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout accountInfoLinear, @NonNull TextView accountLevel,
      @NonNull TextView changePassword, @NonNull RelativeLayout emailLayout,
      @NonNull TextView emailDetail, @NonNull TextView emailText, @NonNull TextView emailVerify,
      @NonNull TextView iconQq, @NonNull TextView iconSina, @NonNull TextView iconWechat,
      @NonNull RelativeLayout phoneLayout, @NonNull TextView phoneDetail,
      @NonNull RelativeLayout qqLinear, @NonNull ShSwitchView qqSwitch,
      @NonNull RelativeLayout sinaLinear, @NonNull ShSwitchView sinaSwitch,
      @NonNull RelativeLayout wechatLinear, @NonNull ShSwitchView wechatSwitch,
      @NonNull TextBarView liveCertification, @NonNull TextBarView organizationCertification,
      @NonNull TextBarView personalCertification) {
    this.rootView = rootView;
    this.accountInfoLinear = accountInfoLinear;
    this.accountLevel = accountLevel;
    this.changePassword = changePassword;
    this.emailLayout = emailLayout;
    this.emailDetail = emailDetail;
    this.emailText = emailText;
    this.emailVerify = emailVerify;
    this.iconQq = iconQq;
    this.iconSina = iconSina;
    this.iconWechat = iconWechat;
    this.phoneLayout = phoneLayout;
    this.phoneDetail = phoneDetail;
    this.qqLinear = qqLinear;
    this.qqSwitch = qqSwitch;
    this.sinaLinear = sinaLinear;
    this.sinaSwitch = sinaSwitch;
    this.wechatLinear = wechatLinear;
    this.wechatSwitch = wechatSwitch;
    this.liveCertification = liveCertification;
    this.organizationCertification = organizationCertification;
    this.personalCertification = personalCertification;
  }

  /**
   * Returns the root that was handed to bind, typed as LinearLayout rather than View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not apply root layout attributes that need a parent to
   * resolve. Use the three-argument form when a container is known.
   */
  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done separately below, so root is always the inflated layout itself and never
    // the parent.
    View root = inflater.inflate(R.layout.fragment_account_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountInfoBinding bind(@NonNull View rootView) {
    // id keeps the first view id that was not found, for the error message.
    int id;
    // The labeled block gives every failed lookup a single exit. Each null breaks out to the throw
    // below with id still holding that lookup's id. The return inside the block runs only when all
    // lookups pass.
    missingId: {
      id = R.id.id_account_info_linear;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // Its result is cast to the local's type, so a view of another class under this id fails
      // here with ClassCastException.
      RelativeLayout accountInfoLinear = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoLinear == null) {
        break missingId;
      }

      // Lookups run in this fixed order. When several ids are missing, only the first one in this
      // sequence is reported.
      id = R.id.id_account_level;
      TextView accountLevel = ViewBindings.findChildViewById(rootView, id);
      if (accountLevel == null) {
        break missingId;
      }

      id = R.id.id_change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.id_email;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.id_email_detail;
      TextView emailDetail = ViewBindings.findChildViewById(rootView, id);
      if (emailDetail == null) {
        break missingId;
      }

      id = R.id.id_email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.id_email_verify;
      TextView emailVerify = ViewBindings.findChildViewById(rootView, id);
      if (emailVerify == null) {
        break missingId;
      }

      id = R.id.id_icon_qq;
      TextView iconQq = ViewBindings.findChildViewById(rootView, id);
      if (iconQq == null) {
        break missingId;
      }

      id = R.id.id_icon_sina;
      TextView iconSina = ViewBindings.findChildViewById(rootView, id);
      if (iconSina == null) {
        break missingId;
      }

      id = R.id.id_icon_wechat;
      TextView iconWechat = ViewBindings.findChildViewById(rootView, id);
      if (iconWechat == null) {
        break missingId;
      }

      id = R.id.id_phone;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.id_phone_detail;
      TextView phoneDetail = ViewBindings.findChildViewById(rootView, id);
      if (phoneDetail == null) {
        break missingId;
      }

      id = R.id.id_qq_linear;
      RelativeLayout qqLinear = ViewBindings.findChildViewById(rootView, id);
      if (qqLinear == null) {
        break missingId;
      }

      id = R.id.id_qq_shs;
      ShSwitchView qqSwitch = ViewBindings.findChildViewById(rootView, id);
      if (qqSwitch == null) {
        break missingId;
      }

      id = R.id.id_sina_linear;
      RelativeLayout sinaLinear = ViewBindings.findChildViewById(rootView, id);
      if (sinaLinear == null) {
        break missingId;
      }

      id = R.id.id_sina_shs;
      ShSwitchView sinaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sinaSwitch == null) {
        break missingId;
      }

      id = R.id.id_wechat_linear;
      RelativeLayout wechatLinear = ViewBindings.findChildViewById(rootView, id);
      if (wechatLinear == null) {
        break missingId;
      }

      id = R.id.id_wechat_shs;
      ShSwitchView wechatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wechatSwitch == null) {
        break missingId;
      }

      // The last three views are TextBarView widgets. Like the rest they are required, and a
      // missing one stops binding the same way.
      id = R.id.live_certification;
      TextBarView liveCertification = ViewBindings.findChildViewById(rootView, id);
      if (liveCertification == null) {
        break missingId;
      }

      id = R.id.organization_certification;
      TextBarView organizationCertification = ViewBindings.findChildViewById(rootView, id);
      if (organizationCertification == null) {
        break missingId;
      }

      id = R.id.personal_certification;
      TextBarView personalCertification = ViewBindings.findChildViewById(rootView, id);
      if (personalCertification == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. A different root type fails
      // here with ClassCastException even though every child was found.
      return new FragmentAccountInfoBinding((LinearLayout) rootView, accountInfoLinear, accountLevel,
          changePassword, emailLayout, emailDetail, emailText, emailVerify, iconQq, iconSina,
          iconWechat, phoneLayout, phoneDetail, qqLinear, qqSwitch, sinaLinear, sinaSwitch,
          wechatLinear, wechatSwitch, liveCertification, organizationCertification,
          personalCertification);
    }
    // getResourceName gives the full name in package:type/entry form. For example, a layout
    // without id_email_verify passes the first six lookups, breaks with id set to
    // R.id.id_email_verify, and the message ends in id/id_email_verify.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
