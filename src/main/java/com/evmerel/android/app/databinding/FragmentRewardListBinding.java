/*
 * Holds typed references to the close button, divider line, count text, list and refresh container
 * of the reward list layout, under a FrameLayout root. inflate builds the tree and hands its root
 * to bind. bind checks five children in order and either returns a binding with all of them set or
 * throws, naming the first id it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class FragmentRewardListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View line;

  @NonNull
  public final TextView numberOfRewards;

  @NonNull
  public final BaseRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentRewardListBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull View line, @NonNull TextView numberOfRewards,
      @NonNull BaseRecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.close = close;
    this.line = line;
    this.numberOfRewards = numberOfRewards;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching separately keeps root as the layout's
    // own top view rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.fragment_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardListBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be named in the exception.
    int id;
    // Lookups run in the order close, line, number_of_rewards, recyclerview, swipe_refresh. The
    // first null leaves id at that view's id and jumps to the throw; for example, a missing line
    // view gives a message naming R.id.line, after close was already found.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.number_of_rewards;
      TextView numberOfRewards = ViewBindings.findChildViewById(rootView, id);
      if (numberOfRewards == null) {
        break missingId;
      }

      // The resource id is spelled recyclerview while the field is recyclerView, so search the
      // layout for the lower-case form when matching this field.
      id = R.id.recyclerview;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast of the root to FrameLayout happens last, after every child was found.
      return new FragmentRewardListBinding((FrameLayout) rootView, close, line, numberOfRewards,
          recyclerView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
