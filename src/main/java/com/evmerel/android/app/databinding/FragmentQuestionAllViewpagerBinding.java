/*
 * Binds the fragment_question_all_viewpager layout to a holder with three text views and a
 * NoScrollViewPager. inflate builds the tree and passes its root to bind, which finds each
 * required id in turn and throws a NullPointerException naming the first one that is missing.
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
import com.evmerel.android.app.widget.NoScrollViewPager;

public final class FragmentQuestionAllViewpagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final TextView bought;

  @NonNull
  public final NoScrollViewPager viewPager;

  @NonNull
  public final TextView pro;

  /**
   * Private, so only bind creates instances, after confirming that all four views exist.
   */
  private FragmentQuestionAllViewpagerBinding(@NonNull LinearLayout rootView, @NonNull TextView all,
      @NonNull TextView bought, @NonNull NoScrollViewPager viewPager, @NonNull TextView pro) {
    this.rootView = rootView;
    this.all = all;
    this.bought = bought;
    this.viewPager = viewPager;
    this.pro = pro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionAllViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no parent LayoutParams and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentQuestionAllViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_question_all_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionAllViewpagerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.bought;
      TextView bought = ViewBindings.findChildViewById(rootView, id);
      if (bought == null) {
        break missingId;
      }

      // The field is named viewPager, but the layout id is id_viewpager.
      id = R.id.id_viewpager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.pro;
      TextView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      return new FragmentQuestionAllViewpagerBinding((LinearLayout) rootView, all, bought,
          viewPager, pro);
    }
    // For example, a missing pro view leaves id at R.id.pro, and the message carries its
    // package:id/pro resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
