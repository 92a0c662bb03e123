/*
 * Binds the bt_list_credits_item_usually layout to seven final fields, six TextViews and one
 * RelativeLayout, all under a LinearLayout root. Callers get a binding from inflate, which
 * inflates without attaching through the inflater and then calls bind, or from bind on an existing
 * tree. bind checks children one by one in a fixed order and reaches the private constructor only
 * when none is missing. A returned binding therefore never has a null view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class BtListCreditsItemUsuallyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionText;

  /**
   * The only RelativeLayout child; the view under R.id.date_line must be one, or its assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout dateLine;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView dividers;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView wealthNum;

  private BtListCreditsItemUsuallyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionText, @NonNull RelativeLayout dateLine,
      @NonNull TextView dateText, @NonNull TextView dateTime, @NonNull TextView dividers,
      @NonNull TextView textDetail, @NonNull TextView wealthNum) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.dateLine = dateLine;
    this.dateText = dateText;
    this.dateTime = dateTime;
    this.dividers = dividers;
    this.textDetail = textDetail;
    this.wealthNum = wealthNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtListCreditsItemUsuallyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is unattached and the layout root gets
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BtListCreditsItemUsuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bt_list_credits_item_usually, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps root pointing at the
    // layout's own root view for bind; a null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BtListCreditsItemUsuallyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out of this labeled block to the throw, leaving id at the ID that was
    // being looked up.
    missingId: {
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.date_line;
      RelativeLayout dateLine = ViewBindings.findChildViewById(rootView, id);
      if (dateLine == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.dividers;
      TextView dividers = ViewBindings.findChildViewById(rootView, id);
      if (dividers == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.wealth_num;
      TextView wealthNum = ViewBindings.findChildViewById(rootView, id);
      if (wealthNum == null) {
        break missingId;
      }

      return new BtListCreditsItemUsuallyBinding((LinearLayout) rootView, actionText, dateLine,
          dateText, dateTime, dividers, textDetail, wealthNum);
    }
    // For a missing date_text, the first two lookups pass and id is R.id.date_text at the break,
    // so the exception text ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
