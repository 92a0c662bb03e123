/*
 * Binds the view_word_subscribe_login_no_word_category layout, rooted at a LinearLayout, to typed
 * fields. These are two checkboxes and a BaseRecyclerView found by id, plus the root itself
 * exposed a second time as layout. inflate creates the tree and delegates to bind. bind either
 * builds the binding or throws, naming the first required id it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ViewWordSubscribeLoginNoWordCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkAll;

  /**
   * This is the same object as rootView; bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatCheckBox receiveUpdatePush;

  @NonNull
  public final BaseRecyclerView wordCategoryList;

  private ViewWordSubscribeLoginNoWordCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox checkAll, @NonNull LinearLayout layout,
      @NonNull AppCompatCheckBox receiveUpdatePush,
      @NonNull BaseRecyclerView wordCategoryList) {
    this.rootView = rootView;
    this.checkAll = checkAll;
    this.layout = layout;
    this.receiveUpdatePush = receiveUpdatePush;
    this.wordCategoryList = wordCategoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWordSubscribeLoginNoWordCategoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWordSubscribeLoginNoWordCategoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only provides layout params. The
    // root is added manually below, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_word_subscribe_login_no_word_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWordSubscribeLoginNoWordCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.check_all;
      AppCompatCheckBox checkAll = ViewBindings.findChildViewById(rootView, id);
      if (checkAll == null) {
        break missingId;
      }

      // There is no lookup here, since the root is this view and cannot be missing, so id keeps
      // its last value. If the root is not a LinearLayout, this cast throws before the remaining
      // lookups run.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.receive_update_push;
      AppCompatCheckBox receiveUpdatePush = ViewBindings.findChildViewById(rootView, id);
      if (receiveUpdatePush == null) {
        break missingId;
      }

      id = R.id.word_category_list;
      BaseRecyclerView wordCategoryList = ViewBindings.findChildViewById(rootView, id);
      if (wordCategoryList == null) {
        break missingId;
      }

      return new ViewWordSubscribeLoginNoWordCategoryBinding((LinearLayout) rootView, checkAll,
          layout, receiveUpdatePush, wordCategoryList);
    }
    // id holds the last value assigned before the break. For example, it is
    // R.id.receive_update_push when check_all was found but that checkbox was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
