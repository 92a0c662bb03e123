/*
 * Binds the dialog_login layout, whose root is a LinearLayout, to seven typed child views: three
 * text views, two image views, a LinearLayout and a FrameLayout. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout and passes the root to bind. bind
 * resolves the children in a fixed order and builds the binding only if it finds all of them.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class DialogLoginBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView verificationLogin;

  /**
   * The only FrameLayout field. The assignment in bind throws ClassCastException if the view with
   * id wechat_login is of another type.
   */
  @NonNull
  public final FrameLayout wechatLogin;

  /**
   * Private, so the only way to get an instance is through bind or inflate, after all seven
   * lookups have succeeded.
   */
  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView accountLogin,
      @NonNull ImageView agreementIcon, @NonNull TextView agreementText,
      @NonNull LinearLayout bottomView, @NonNull ImageView close,
      @NonNull TextView verificationLogin, @NonNull FrameLayout wechatLogin) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.agreementIcon = agreementIcon;
    this.agreementText = agreementText;
    this.bottomView = bottomView;
    this.close = close;
    this.verificationLogin = verificationLogin;
    this.wechatLogin = wechatLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent; attaching is
    // handled separately below.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    // A null parent is allowed only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // Each null result breaks to just after this block with id unchanged. If agreement_icon is
    // absent, id still holds its value, and the exception reads "Missing required view with ID: "
    // followed by that resource name. Lookups after it are skipped.
    missingId: {
      id = R.id.account_login;
      TextView accountLogin = ViewBindings.findChildViewById(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.agreement_icon;
      ImageView agreementIcon = ViewBindings.findChildViewById(rootView, id);
      if (agreementIcon == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.verification_login;
      TextView verificationLogin = ViewBindings.findChildViewById(rootView, id);
      if (verificationLogin == null) {
        break missingId;
      }

      id = R.id.wechat_login;
      FrameLayout wechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (wechatLogin == null) {
        break missingId;
      }

      // Requires the root element to be a LinearLayout, matching the type getRoot declares.
      return new DialogLoginBinding((LinearLayout) rootView, accountLogin, agreementIcon,
          agreementText, bottomView, close, verificationLogin, wechatLogin);
    }
    // Converts the int id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
