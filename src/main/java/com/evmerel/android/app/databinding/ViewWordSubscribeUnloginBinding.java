/*
 * Binds the view_word_subscribe_unlogin layout, rooted at a LinearLayout, to typed fields. Four
 * child views and a BaseRecyclerView are found by id, and the root is also exposed as layout. The
 * inflate methods build the view tree and pass it to bind. bind checks each required id in turn
 * and either constructs the binding or throws with the resource name of the first absent view.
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
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ViewWordSubscribeUnloginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView unloginLabel;

  /**
   * Refers to the same object as rootView; it is taken from the root itself, not looked up by id.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final BaseRecyclerView wordCategoryListForUnlogin;

  private ViewWordSubscribeUnloginBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
      @NonNull LinearLayout header, @NonNull TextView loginButton,
      @NonNull TextView unloginLabel, @NonNull LinearLayout layout,
      @NonNull BaseRecyclerView wordCategoryListForUnlogin) {
    this.rootView = rootView;
    this.all = all;
    this.header = header;
    this.loginButton = loginButton;
    this.unloginLabel = unloginLabel;
    this.layout = layout;
    this.wordCategoryListForUnlogin = wordCategoryListForUnlogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWordSubscribeUnloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWordSubscribeUnloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because false is passed; parent is used only for layout params.
    // The manual addView runs only for attachToParent true, so a null parent must come with false.
    View root = inflater.inflate(R.layout.view_word_subscribe_unlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWordSubscribeUnloginBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order of checks is all, header, login_button, unlogin_label, then
    // word_category_list_for_unlogin. If header and login_button are both absent, only header is
    // named, since the break happens at the first miss.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.unlogin_label;
      TextView unloginLabel = ViewBindings.findChildViewById(rootView, id);
      if (unloginLabel == null) {
        break missingId;
      }

      // This root cast sits between lookups. A root that is not a LinearLayout throws
      // ClassCastException here, even if word_category_list_for_unlogin would also have been
      // missing.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.word_category_list_for_unlogin;
      BaseRecyclerView wordCategoryListForUnlogin = ViewBindings.findChildViewById(rootView, id);
      if (wordCategoryListForUnlogin == null) {
        break missingId;
      }

      return new ViewWordSubscribeUnloginBinding((LinearLayout) rootView, all, header, loginButton,
          unloginLabel, layout, wordCategoryListForUnlogin);
    }
    // Only reached by a break; the numeric id is converted to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
