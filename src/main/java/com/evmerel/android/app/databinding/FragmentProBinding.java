/*
 * Wraps the pro layout, exposing a root LinearLayout, a notice container, a ViewFlipper and a
 * BaseRecyclerView. The inflate overloads create the view tree and pass its root to bind. bind
 * resolves the three children by id, in order, and either returns a binding holding all of them or
 * throws, naming the first absent one.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentProBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final BaseRecyclerView recyclerView;

  private FragmentProBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noticeLayout,
      @NonNull ViewFlipper viewFlipper, @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.noticeLayout = noticeLayout;
    this.viewFlipper = viewFlipper;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Field names differ from the ids they are read from (noticeLayout from id_notice_layout,
      // viewFlipper from id_viewflipper, recyclerView from recyclerview), so renaming an id in the
      // layout must be matched here.
      LinearLayout noticeLayout = ViewBindings.findChildViewById(rootView, R.id.id_notice_layout);
      if (noticeLayout == null) {
        id = R.id.id_notice_layout;
        break missingId;
      }
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, R.id.id_viewflipper);
      if (viewFlipper == null) {
        id = R.id.id_viewflipper;
        break missingId;
      }
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerview);
      if (recyclerView == null) {
        id = R.id.recyclerview;
        break missingId;
      }
      // The root is cast without a check, so the layout's root must be a LinearLayout or this
      // throws ClassCastException.
      return new FragmentProBinding((LinearLayout) rootView, noticeLayout, viewFlipper,
          recyclerView);
    }
    // getResourceName turns the int id back into its full resource name for the message, and
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
