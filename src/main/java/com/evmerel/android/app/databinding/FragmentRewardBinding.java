/*
 * Holds typed references to the views of the reward layout, so callers reach each view through a
 * field instead of repeated id lookups. Callers either use one of the two inflate methods, which
 * build the view tree and pass its root to bind, or call bind directly on a tree they inflated
 * themselves. bind looks up all fifteen required children in a fixed order. It then either builds
 * the binding with every reference filled or throws, naming the first id it could not find. The
 * fields never change after construction, so the binding stays tied to the one view tree it was
 * built from.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.ShadowTextView2;

/**
 * Only bind calls the private constructor, and bind does so only after every lookup returned a
 * view, so every instance has all its public fields set and none of them is null.
 */
public final class FragmentRewardBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out through getRoot as a RelativeLayout; bind casts the view it
   * receives to this type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * One of three radio buttons bound here, alongside questionCoinPayRadio and wechatPayRadio; this
   * class does not set which one is checked.
   */
  @NonNull
  public final AppCompatRadioButton alipayRadio;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView bottomInstructionOne;

  @NonNull
  public final TextView bottomInstructionTwo;

  @NonNull
  public final ImageView bottomTriangle;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatCheckBox isAnonymous;

  @NonNull
  public final ShadowTextView2 pay;

  @NonNull
  public final AppCompatRadioButton questionCoinPayRadio;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView rewardAmount;

  /**
   * Typed as BaseRecyclerView, and the lookup casts to that type, so the layout must declare that
   * class or a subclass at reward_amounts.
   */
  @NonNull
  public final BaseRecyclerView rewardAmounts;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatRadioButton wechatPayRadio;

  private FragmentRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton alipayRadio, @NonNull ImageView background,
      @NonNull TextView bottomInstructionOne, @NonNull TextView bottomInstructionTwo,
      @NonNull ImageView bottomTriangle, @NonNull ImageView close, @NonNull View divider,
      @NonNull AppCompatCheckBox isAnonymous, @NonNull ShadowTextView2 pay,
      @NonNull AppCompatRadioButton questionCoinPayRadio, @NonNull RadioGroup radioGroup,
      @NonNull TextView rewardAmount, @NonNull BaseRecyclerView rewardAmounts,
      @NonNull TextView title, @NonNull AppCompatRadioButton wechatPayRadio) {
    this.rootView = rootView;
    this.alipayRadio = alipayRadio;
    this.background = background;
    this.bottomInstructionOne = bottomInstructionOne;
    this.bottomInstructionTwo = bottomInstructionTwo;
    this.bottomTriangle = bottomTriangle;
    this.close = close;
    this.divider = divider;
    this.isAnonymous = isAnonymous;
    this.pay = pay;
    this.questionCoinPayRadio = questionCoinPayRadio;
    this.radioGroup = radioGroup;
    this.rewardAmount = rewardAmount;
    this.rewardAmounts = rewardAmounts;
    this.title = title;
    this.wechatPayRadio = wechatPayRadio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller adds it where it is needed.
   */
  @NonNull
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // stays false because inflate with true would return the parent, and bind needs the layout's
    // own root.
    View root = inflater.inflate(R.layout.fragment_reward, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree whose top view is rootView. A missing child ends in a
   * NullPointerException, and a root that is not a RelativeLayout ends in a ClassCastException.
   */
  @NonNull
  public static FragmentRewardBinding bind(@NonNull View rootView) {
    // Remembers the id of each lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the id just
    // searched, so control reaches the throw only on failure. For example, if background is
    // missing, alipay_radio was already found, id equals R.id.background, and the remaining
    // thirteen lookups never run.
    missingId: {
      id = R.id.alipay_radio;
      AppCompatRadioButton alipayRadio = ViewBindings.findChildViewById(rootView, id);
      if (alipayRadio == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bottom_instruction_one;
      TextView bottomInstructionOne = ViewBindings.findChildViewById(rootView, id);
      if (bottomInstructionOne == null) {
        break missingId;
      }

      id = R.id.bottom_instruction_two;
      TextView bottomInstructionTwo = ViewBindings.findChildViewById(rootView, id);
      if (bottomInstructionTwo == null) {
        break missingId;
      }

      id = R.id.bottom_triangle;
      ImageView bottomTriangle = ViewBindings.findChildViewById(rootView, id);
      if (bottomTriangle == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.is_anonymous;
      AppCompatCheckBox isAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (isAnonymous == null) {
        break missingId;
      }

      id = R.id.pay;
      ShadowTextView2 pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.question_coin_pay_radio;
      AppCompatRadioButton questionCoinPayRadio = ViewBindings.findChildViewById(rootView, id);
      if (questionCoinPayRadio == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reward_amount;
      TextView rewardAmount = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmount == null) {
        break missingId;
      }

      id = R.id.reward_amounts;
      BaseRecyclerView rewardAmounts = ViewBindings.findChildViewById(rootView, id);
      if (rewardAmounts == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wechat_pay_radio;
      AppCompatRadioButton wechatPayRadio = ViewBindings.findChildViewById(rootView, id);
      if (wechatPayRadio == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast runs last, so it is checked
      // only once every child was found.
      return new FragmentRewardBinding((RelativeLayout) rootView, alipayRadio, background,
          bottomInstructionOne, bottomInstructionTwo, bottomTriangle, close, divider, isAnonymous,
          pay, questionCoinPayRadio, radioGroup, rewardAmount, rewardAmounts, title, wechatPayRadio);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so the
    // message names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
