/*
 * Gives typed access to the views of the fragment_bind_email layout: a LinearLayout root with four
 * ClearEditText fields and one TextView. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up each child by ID and creates the binding only when all five are found.
 * Otherwise it throws a NullPointerException naming the first missing ID.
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

public final class FragmentBindEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText email;

  @NonNull
  public final TextView login;

  @NonNull
  public final ClearEditText password;

  @NonNull
  public final ClearEditText username;

  @NonNull
  public final ClearEditText verifyPassword;

  private FragmentBindEmailBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText email,
      @NonNull TextView login, @NonNull ClearEditText password, @NonNull ClearEditText username,
      @NonNull ClearEditText verifyPassword) {
    this.rootView = rootView;
    this.email = email;
    this.login = login;
    this.password = password;
    this.username = username;
    this.verifyPassword = verifyPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching a separate step, while a
    // non-null parent still supplies layout params for the root. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_bind_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindEmailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, so a layout missing both email and password reports
      // email.
      id = R.id.email;
      ClearEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      ClearEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.username;
      ClearEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.verify_password;
      ClearEditText verifyPassword = ViewBindings.findChildViewById(rootView, id);
      if (verifyPassword == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentBindEmailBinding((LinearLayout) rootView, email, login, password,
          username, verifyPassword);
    }
    // Reached only through a break, with id still holding the lookup that failed: R.id.login, for
    // example, if email was found but login was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
