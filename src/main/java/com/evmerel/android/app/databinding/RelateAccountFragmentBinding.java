/*
 * Wraps the relate_account_fragment view tree so callers reach its title bar, two ClearEditText
 * inputs and finish TextView through typed fields instead of repeated lookups. Both inflate
 * overloads end in bind. bind looks up each required child by id and either builds the object or
 * throws. The constructor is private, so bind is the only way to get an instance, and every field
 * is set once there.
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

public final class RelateAccountFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows View to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView finish;

  @NonNull
  public final ClearEditText password;

  @NonNull
  public final TitleBarCommon titlebar;

  @NonNull
  public final ClearEditText username;

  private RelateAccountFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView finish,
      @NonNull ClearEditText password, @NonNull TitleBarCommon titlebar,
      @NonNull ClearEditText username) {
    this.rootView = rootView;
    this.finish = finish;
    this.password = password;
    this.titlebar = titlebar;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelateAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflated root gets its layout params; attachToRoot stays false
    // so inflate returns the layout's own root rather than parent, which is what bind needs, and
    // attaching is done by hand next.
    View root = inflater.inflate(R.layout.relate_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelateAccountFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Each id is stored before its search, so a break carries the first missing one: with finish
    // present and password absent, id is R.id.password, and titlebar and username are never
    // searched.
    missingId: {
      id = R.id.finish;
      TextView finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.password;
      ClearEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.username;
      ClearEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other root type throws ClassCastException
      // here, after all four children were found.
      return new RelateAccountFragmentBinding((LinearLayout) rootView, finish, password, titlebar,
          username);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view in readable form rather than as a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
