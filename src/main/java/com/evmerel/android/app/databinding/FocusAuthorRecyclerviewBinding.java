/*
 * Binds the focus_author_recyclerview layout, a FrameLayout root exposed through the all, login,
 * needLoginLayout, noFocus and recyclerView fields. Either inflate overload inflates the layout
 * and runs bind. bind requires all five children by id and throws on the first absent one. The
 * binding only holds references and does no other work.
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
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FocusAuthorRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView all;

  @NonNull
  public final TextView login;

  @NonNull
  public final LinearLayout needLoginLayout;

  @NonNull
  public final TextView noFocus;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private FocusAuthorRecyclerviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView all,
      @NonNull TextView login, @NonNull LinearLayout needLoginLayout, @NonNull TextView noFocus,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.all = all;
    this.login = login;
    this.needLoginLayout = needLoginLayout;
    this.noFocus = noFocus;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FocusAuthorRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps no parent-derived layout params and stays detached, so the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FocusAuthorRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.focus_author_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FocusAuthorRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup breaks out, the code after the block
    // reports that lookup's id. For instance, a missing no_focus view yields a message naming
    // R.id.no_focus, not recyclerview.
    missingId: {
      id = R.id.all;
      ImageView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.need_login_layout;
      LinearLayout needLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (needLoginLayout == null) {
        break missingId;
      }

      id = R.id.no_focus;
      TextView noFocus = ViewBindings.findChildViewById(rootView, id);
      if (noFocus == null) {
        break missingId;
      }

      // The field recyclerView is found under R.id.recyclerview, so renaming that id in the layout
      // means changing this line too.
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The FrameLayout cast assumes the layout root is a FrameLayout; any other root type fails
      // here, after all children were found.
      return new FocusAuthorRecyclerviewBinding((FrameLayout) rootView, all, login, needLoginLayout,
          noFocus, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
