/*
 * Binds the find-password-by-email layout: a LinearLayout root holding a ClearEditText, a TextView
 * and a TitleBarCommon. inflate loads R.layout.fragment_find_password_by_email and passes the root
 * to bind. bind finds the three children in order and fails on the first one that is absent.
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
import com.evmerel.android.app.widget.ClearEditText;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentFindPasswordByEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText email;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TitleBarCommon titleBar;

  private FragmentFindPasswordByEmailBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText email, @NonNull TextView submit, @NonNull TitleBarCommon titleBar) {
    this.rootView = rootView;
    this.email = email;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindPasswordByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindPasswordByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the layout root comes back. The optional attach then
    // happens here, and bind still receives the root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_find_password_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindPasswordByEmailBinding bind(@NonNull View rootView) {
    // Keeps the ID last looked up; after a break it identifies the missing view for the error
    // message.
    int id;
    missingId: {
      id = R.id.email;
      ClearEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Looked up under R.id.titlebar, a name that differs in case from the field.
      TitleBarCommon titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is unchecked and throws ClassCastException
      // otherwise.
      return new FragmentFindPasswordByEmailBinding((LinearLayout) rootView, email, submit,
          titleBar);
    }
    // Example: with R.id.submit absent, the lookups stop there and the message names that ID, so
    // titlebar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
