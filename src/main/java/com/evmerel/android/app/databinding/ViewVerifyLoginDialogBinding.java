/*
 * Binds the view_verify_login_dialog layout: a FrameLayout root holding a RelativeLayout, two
 * FrameLayouts and a TextView. inflate builds the root and attaches it if asked. bind then looks
 * up the four children and returns them in one object, or throws if any is absent.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * getRoot returns the FrameLayout that inflate produced or bind was given, not any parent it was
 * added to.
 */
public final class ViewVerifyLoginDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final FrameLayout verificationLogin;

  @NonNull
  public final FrameLayout wechatLogin;

  @NonNull
  public final TextView wechatText;

  private ViewVerifyLoginDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout progressBarLayout, @NonNull FrameLayout verificationLogin,
      @NonNull FrameLayout wechatLogin, @NonNull TextView wechatText) {
    this.rootView = rootView;
    this.progressBarLayout = progressBarLayout;
    this.verificationLogin = verificationLogin;
    this.wechatLogin = wechatLogin;
    this.wechatText = wechatText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerifyLoginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerifyLoginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only shapes the root's LayoutParams. Attachment, if requested, happens in the
    // next step.
    View root = inflater.inflate(R.layout.view_verify_login_dialog, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerifyLoginDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Four lookups run in order. If only wechat_text is absent, three succeed, id ends as
    // R.id.wechat_text, and the exception names that view.
    missingId: {
      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.verification_login;
      FrameLayout verificationLogin = ViewBindings.findChildViewById(rootView, id);
      if (verificationLogin == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      FrameLayout wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      id = R.id.wechat_text;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      // All four children are non-null at this point.
      return new ViewVerifyLoginDialogBinding((FrameLayout) rootView, progressBarLayout,
          verificationLogin, wechatLogin, wechatText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
