/*
 * Binds one inflated view_other_method_verify layout, a ConstraintLayout root holding a text view
 * and three image views, to final public fields. Both inflate overloads lead into bind. bind looks
 * up each child by id in a fixed order and either builds the binding or throws. The constructor is
 * private, so bind is the only way to get an instance.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class ViewOtherMethodVerifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView otherLoginMethod;

  @NonNull
  public final ImageView qqLogin;

  @NonNull
  public final ImageView sinaLogin;

  @NonNull
  public final ImageView wechatLogin;

  private ViewOtherMethodVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView otherLoginMethod, @NonNull ImageView qqLogin,
      @NonNull ImageView sinaLogin, @NonNull ImageView wechatLogin) {
    this.rootView = rootView;
    this.otherLoginMethod = otherLoginMethod;
    this.qqLogin = qqLogin;
    this.sinaLogin = sinaLogin;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOtherMethodVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOtherMethodVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // parent, while parent still decides the root's LayoutParams type. Attaching happens below,
    // and a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_other_method_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOtherMethodVerifyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.other_login_method;
      TextView otherLoginMethod = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginMethod == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // four children were found.
      return new ViewOtherMethodVerifyBinding((ConstraintLayout) rootView, otherLoginMethod,
          qqLogin, sinaLogin, wechatLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
