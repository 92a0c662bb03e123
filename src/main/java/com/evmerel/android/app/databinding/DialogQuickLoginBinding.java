/*
 * Binds the dialog_quick_login layout to typed views, including a RoundedImageView avatar and a
 * username text view. inflate builds the tree from the layout resource and passes its root to
 * bind. bind resolves eight children by id and fails with a NullPointerException that names the
 * first missing one. rootLayout is not looked up: bind assigns it the root itself, so the
 * rootLayout field and getRoot() refer to the same object.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class DialogQuickLoginBinding implements ViewBinding {
  /**
   * Same object as rootLayout. This private copy backs getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final TextView agreementText;

  /**
   * Typed as RoundedImageView from the imported library. The avatar view in the layout must be
   * that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView close;

  /**
   * Same reference as rootView, exposed as a public field so callers can reach the root without
   * getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView loginThisAccount;

  @NonNull
  public final TextView username;

  /**
   * Private; bind passes the root twice, as rootView and as rootLayout.
   */
  private DialogQuickLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView accountLogin,
      @NonNull ImageView agreementIcon, @NonNull TextView agreementText,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout bottomView, @NonNull ImageView close,
      @NonNull LinearLayout rootLayout, @NonNull TextView loginThisAccount,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.agreementIcon = agreementIcon;
    this.agreementText = agreementText;
    this.avatar = avatar;
    this.bottomView = bottomView;
    this.close = close;
    this.rootLayout = rootLayout;
    this.loginThisAccount = loginThisAccount;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false ensures the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(R.layout.dialog_quick_login, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id, so a missing view can be reported by name.
    int id;
    // account_login is tried first and username last. The first absent id breaks out to the throw,
    // so if both avatar and username are missing, only avatar is reported.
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

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      // No lookup is done here, so rootLayout can never be the reported missing id. The cast needs
      // the root to be a LinearLayout, as does the cast in the return below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.login_this_account;
      TextView loginThisAccount = ViewBindings.findChildViewById(rootView, id);
      if (loginThisAccount == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootLayout, so both fields hold the
      // same view.
      return new DialogQuickLoginBinding((LinearLayout) rootView, accountLogin, agreementIcon,
          agreementText, avatar, bottomView, close, rootLayout, loginThisAccount, username);
    }
    // The resource name of the first missing id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
