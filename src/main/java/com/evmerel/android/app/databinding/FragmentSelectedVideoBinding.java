/*
 * Binds the views of the fragment_selected_video layout. inflate builds the view tree and hands
 * its root to bind, which finds a text view, an included title bar and a BaseRecyclerView by id
 * and stores them in final fields. bind throws naming the first missing id, so a binding exists
 * only once every required view has been found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentSelectedVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView requireAndInfo;

  @NonNull
  public final TitlebarOtherBinding titleBar;

  @NonNull
  public final BaseRecyclerView videoRecycler;

  /**
   * Private, so bind is the only caller, and every field is non-null because bind checks each
   * lookup first.
   */
  private FragmentSelectedVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView requireAndInfo, @NonNull TitlebarOtherBinding titleBar,
      @NonNull BaseRecyclerView videoRecycler) {
    this.rootView = rootView;
    this.requireAndInfo = requireAndInfo;
    this.titleBar = titleBar;
    this.videoRecycler = videoRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attach stays false,
    // and the attaching happens below by hand. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_selected_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectedVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the error path reports the view that
      // was not found.
      id = R.id.require_and_info;
      TextView requireAndInfo = ViewBindings.findChildViewById(rootView, id);
      if (requireAndInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is an included layout, so the field holds its nested binding rather than the
      // raw view.
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      id = R.id.video_recycler;
      BaseRecyclerView videoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new FragmentSelectedVideoBinding((ConstraintLayout) rootView, requireAndInfo,
          binding_titleBar, videoRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
