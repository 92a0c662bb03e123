/*
 * Gives typed access to the fragment_post_find_password_success layout: three info TextViews, a
 * login TextView and a TitleBarCommon, under a LinearLayout root. inflate builds the view tree and
 * passes it to bind. bind checks each id in a fixed order and returns a binding only when all five
 * are present. Otherwise it throws a NullPointerException naming the first id it could not find.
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
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentPostFindPasswordSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the id_ prefix of their layout ids. This field comes from
   * id_find_password_info_first, so a search of the layout for the field name will not find it.
   */
  @NonNull
  public final TextView findPasswordInfoFirst;

  @NonNull
  public final TextView findPasswordInfoLast;

  @NonNull
  public final TextView findPasswordInfoMiddle;

  @NonNull
  public final TextView login;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentPostFindPasswordSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findPasswordInfoFirst, @NonNull TextView findPasswordInfoLast,
      @NonNull TextView findPasswordInfoMiddle, @NonNull TextView login,
      @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.findPasswordInfoFirst = findPasswordInfoFirst;
    this.findPasswordInfoLast = findPasswordInfoLast;
    this.findPasswordInfoMiddle = findPasswordInfoMiddle;
    this.login = login;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostFindPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostFindPasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_find_password_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The three info views are checked in the order first, last, middle, not first, middle, last. So
   * if both middle and last are missing, the message names id_find_password_info_last.
   */
  @NonNull
  public static FragmentPostFindPasswordSuccessBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.id_find_password_info_first;
      TextView findPasswordInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (findPasswordInfoFirst == null) {
        break missingId;
      }

      id = R.id.id_find_password_info_last;
      TextView findPasswordInfoLast = ViewBindings.findChildViewById(rootView, id);
      if (findPasswordInfoLast == null) {
        break missingId;
      }

      id = R.id.id_find_password_info_middle;
      TextView findPasswordInfoMiddle = ViewBindings.findChildViewById(rootView, id);
      if (findPasswordInfoMiddle == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // All lookups have passed. The root is cast to LinearLayout here, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new FragmentPostFindPasswordSuccessBinding((LinearLayout) rootView,
          findPasswordInfoFirst, findPasswordInfoLast, findPasswordInfoMiddle, login, titlebar);
    }
    // Reached only through a break. id is the one assigned just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
