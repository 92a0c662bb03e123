/*
 * Gives typed access to the ConstraintLayout root of layout_reward and its children: a
 * ShadowTextView2, a RoundImageViewSet3 and two TextViews. Several field names differ from their
 * ids, so bind is the place that shows which id fills which field; it fails on the first id it
 * cannot find. rewardRoot is filled with the root itself, making it the same object getRoot()
 * returns.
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
import com.evmerel.android.app.widget.RoundImageViewSet3;
import com.evmerel.android.app.widget.ShadowTextView2;

public final class LayoutRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowTextView2 rewardBtn;

  @NonNull
  public final ConstraintLayout rewardRoot;

  @NonNull
  public final TextView supportersCount;

  @NonNull
  public final RoundImageViewSet3 supportersHeadImgsContainer;

  @NonNull
  public final TextView textView4;

  private LayoutRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowTextView2 rewardBtn, @NonNull ConstraintLayout rewardRoot,
      @NonNull TextView supportersCount, @NonNull RoundImageViewSet3 supportersHeadImgsContainer,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.rewardBtn = rewardBtn;
    this.rewardRoot = rewardRoot;
    this.supportersCount = supportersCount;
    this.supportersHeadImgsContainer = supportersHeadImgsContainer;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the new root. Attaching, if asked for, follows with
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // rewardBtn is filled from id money.
      id = R.id.money;
      ShadowTextView2 rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      // Cast from the root instead of looked up; a root of another type throws ClassCastException
      // here, before number_of_money_person is checked.
      ConstraintLayout rewardRoot = (ConstraintLayout) rootView;

      // supportersCount comes from id number_of_money_person.
      id = R.id.number_of_money_person;
      TextView supportersCount = ViewBindings.findChildViewById(rootView, id);
      if (supportersCount == null) {
        break missingId;
      }

      // supportersHeadImgsContainer comes from id round_image_set and must be a
      // RoundImageViewSet3, or the assignment throws ClassCastException.
      id = R.id.round_image_set;
      RoundImageViewSet3 supportersHeadImgsContainer = ViewBindings.findChildViewById(rootView, id);
      if (supportersHeadImgsContainer == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new LayoutRewardBinding((ConstraintLayout) rootView, rewardBtn, rewardRoot,
          supportersCount, supportersHeadImgsContainer, textView4);
    }
    // If money is absent, id is still R.id.money, so the message ends in id/money and no later id
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
