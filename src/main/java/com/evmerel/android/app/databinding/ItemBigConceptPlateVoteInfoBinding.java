/*
 * Binds the item_big_concept_plate_vote_info layout, whose root is a RatioLinearLayout, to fifteen
 * typed fields. Fourteen of the fields are views looked up by id, and voteContainer is the root
 * itself. The inflate overloads create the layout and pass its root to bind. bind searches the ids
 * in a fixed order and builds the binding only when all are present. The first missing one is
 * reported by resource name in a NullPointerException.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.talrovex.base.widget.ratio.RatioLinearLayout;

public final class ItemBigConceptPlateVoteInfoBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final LinearLayout choiceLayout;

  @NonNull
  public final LinearLayout choiceResultLayout;

  @NonNull
  public final TextView choiceResultText;

  @NonNull
  public final TextView choiceText;

  @NonNull
  public final TextView labelNo;

  @NonNull
  public final TextView labelYes;

  @NonNull
  public final TextView numOfParticipate;

  @NonNull
  public final TextView percentNo;

  @NonNull
  public final TextView percentYes;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final RatioLinearLayout voteContainer;

  @NonNull
  public final TextView voteNo;

  @NonNull
  public final AppCompatSeekBar voteResultProgress;

  @NonNull
  public final View voteResultView;

  @NonNull
  public final TextView voteTitle;

  @NonNull
  public final TextView voteYes;

  /**
   * Private and reached only from bind, which passes rootView both as the root and as
   * voteContainer.
   */
  private ItemBigConceptPlateVoteInfoBinding(@NonNull RatioLinearLayout rootView,
      @NonNull LinearLayout choiceLayout, @NonNull LinearLayout choiceResultLayout,
      @NonNull TextView choiceResultText, @NonNull TextView choiceText, @NonNull TextView labelNo,
      @NonNull TextView labelYes, @NonNull TextView numOfParticipate, @NonNull TextView percentNo,
      @NonNull TextView percentYes, @NonNull RatioLinearLayout voteContainer,
      @NonNull TextView voteNo, @NonNull AppCompatSeekBar voteResultProgress,
      @NonNull View voteResultView, @NonNull TextView voteTitle, @NonNull TextView voteYes) {
    this.rootView = rootView;
    this.choiceLayout = choiceLayout;
    this.choiceResultLayout = choiceResultLayout;
    this.choiceResultText = choiceResultText;
    this.choiceText = choiceText;
    this.labelNo = labelNo;
    this.labelYes = labelYes;
    this.numOfParticipate = numOfParticipate;
    this.percentNo = percentNo;
    this.percentYes = percentYes;
    this.voteContainer = voteContainer;
    this.voteNo = voteNo;
    this.voteResultProgress = voteResultProgress;
    this.voteResultView = voteResultView;
    this.voteTitle = voteTitle;
    this.voteYes = voteYes;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBigConceptPlateVoteInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBigConceptPlateVoteInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind receives this layout's root. A true attachToParent
    // then adds it through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_big_concept_plate_vote_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBigConceptPlateVoteInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.choice_layout;
      LinearLayout choiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (choiceLayout == null) {
        break missingId;
      }

      id = R.id.choice_result_layout;
      LinearLayout choiceResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (choiceResultLayout == null) {
        break missingId;
      }

      id = R.id.choice_result_text;
      TextView choiceResultText = ViewBindings.findChildViewById(rootView, id);
      if (choiceResultText == null) {
        break missingId;
      }

      id = R.id.choice_text;
      TextView choiceText = ViewBindings.findChildViewById(rootView, id);
      if (choiceText == null) {
        break missingId;
      }

      id = R.id.label_no;
      TextView labelNo = ViewBindings.findChildViewById(rootView, id);
      if (labelNo == null) {
        break missingId;
      }

      id = R.id.label_yes;
      TextView labelYes = ViewBindings.findChildViewById(rootView, id);
      if (labelYes == null) {
        break missingId;
      }

      id = R.id.num_of_participate;
      TextView numOfParticipate = ViewBindings.findChildViewById(rootView, id);
      if (numOfParticipate == null) {
        break missingId;
      }

      id = R.id.percent_no;
      TextView percentNo = ViewBindings.findChildViewById(rootView, id);
      if (percentNo == null) {
        break missingId;
      }

      id = R.id.percent_yes;
      TextView percentYes = ViewBindings.findChildViewById(rootView, id);
      if (percentYes == null) {
        break missingId;
      }

      // voteContainer is not looked up by id. It is rootView cast, so a root that is not a
      // RatioLinearLayout throws ClassCastException here. That happens after the nine earlier
      // lookups succeed and before vote_no is checked.
      RatioLinearLayout voteContainer = (RatioLinearLayout) rootView;

      id = R.id.vote_no;
      TextView voteNo = ViewBindings.findChildViewById(rootView, id);
      if (voteNo == null) {
        break missingId;
      }

      id = R.id.vote_result_progress;
      AppCompatSeekBar voteResultProgress = ViewBindings.findChildViewById(rootView, id);
      if (voteResultProgress == null) {
        break missingId;
      }

      id = R.id.vote_result_view;
      // Kept as a plain View, so any view type with this id satisfies the lookup.
      View voteResultView = ViewBindings.findChildViewById(rootView, id);
      if (voteResultView == null) {
        break missingId;
      }

      id = R.id.vote_title;
      TextView voteTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteTitle == null) {
        break missingId;
      }

      id = R.id.vote_yes;
      TextView voteYes = ViewBindings.findChildViewById(rootView, id);
      if (voteYes == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail here because the same cast already succeeded for
      // voteContainer.
      return new ItemBigConceptPlateVoteInfoBinding((RatioLinearLayout) rootView, choiceLayout,
          choiceResultLayout, choiceResultText, choiceText, labelNo, labelYes, numOfParticipate,
          percentNo, percentYes, voteContainer, voteNo, voteResultProgress, voteResultView,
          voteTitle, voteYes);
    }
    // id names the first view that failed in lookup order. For example, if percent_no and
    // vote_title are both absent, only percent_no is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
