/*
 * Binds the view_verify_login layout: a RelativeLayout root with three TextViews, a nested
 * RelativeLayout and three ImageViews, all required. Creation runs inflate, then bind, then the
 * private constructor. bind is the only caller of the constructor and calls it only after all
 * seven lookups return non-null, so an instance never carries a null field.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewVerifyLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final TextView carrierView;

  @NonNull
  public final TextView otherLoginMethod;

  /**
   * Typed as the container RelativeLayout. No field of this class exposes any view inside it.
   */
  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final ImageView qqLogin;

  @NonNull
  public final ImageView sinaLogin;

  @NonNull
  public final ImageView wechatLogin;

  private ViewVerifyLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView accountLogin,
      @NonNull TextView carrierView, @NonNull TextView otherLoginMethod,
      @NonNull RelativeLayout progressBarLayout, @NonNull ImageView qqLogin,
      @NonNull ImageView sinaLogin, @NonNull ImageView wechatLogin) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.carrierView = carrierView;
    this.otherLoginMethod = otherLoginMethod;
    this.progressBarLayout = progressBarLayout;
    this.qqLogin = qqLogin;
    this.sinaLogin = sinaLogin;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerifyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the root gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerifyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, because inflate would then return parent and bind would
    // receive parent instead of the layout root.
    View root = inflater.inflate(R.layout.view_verify_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerifyLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order. If both qq_login and wechat_login were missing, only qq_login is
    // reported, because the block exits at the first failure.
    missingId: {
      id = R.id.account_login;
      TextView accountLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.carrier_view;
      TextView carrierView = ViewBindings.findChildViewById(rootView, id);
      if (carrierView == null) {
        break missingId;
      }

      id = R.id.other_login_method;
      TextView otherLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginMethod == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.qq_login;
      ImageView qqLogin = ViewBindings.findChildViewById(rootView, id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.sina_login;
      ImageView sinaLogin = ViewBindings.findChildViewById(rootView, id);
      if (sinaLogin == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      ImageView wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, matching the return type of getRoot.
      return new ViewVerifyLoginBinding((RelativeLayout) rootView, accountLogin, carrierView,
          otherLoginMethod, progressBarLayout, qqLogin, sinaLogin, wechatLogin);
    }
    // A missing view fails here with a NullPointerException, so no instance with a null field is
    // ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
