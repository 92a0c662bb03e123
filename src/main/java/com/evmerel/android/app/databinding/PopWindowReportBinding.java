/*
 * Binds the pop_window_report layout, a LinearLayout menu of action TextViews, each paired with an
 * ImageView divider, to typed fields. inflate builds the view tree and passes it to bind, which is
 * also usable on a root inflated elsewhere. bind casts the root once for the layout field, then
 * finds the eleven child views by ID and throws on the first missing one, so a returned binding
 * has every field set. The layout field and getRoot refer to the same LinearLayout.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a looked-up child: bind fills it with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView moreCollectDivider;

  @NonNull
  public final TextView moreCollectText;

  @NonNull
  public final TextView moreDelete;

  @NonNull
  public final ImageView moreDeleteDivider;

  @NonNull
  public final ImageView moreFocusDivider;

  @NonNull
  public final TextView moreFocusText;

  @NonNull
  public final TextView moreReportText;

  @NonNull
  public final ImageView moreShareDivider;

  @NonNull
  public final TextView moreShareText;

  @NonNull
  public final ImageView moreShowModeDivider;

  @NonNull
  public final TextView moreShowModeText;

  private PopWindowReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView moreCollectDivider, @NonNull TextView moreCollectText,
      @NonNull TextView moreDelete, @NonNull ImageView moreDeleteDivider,
      @NonNull ImageView moreFocusDivider, @NonNull TextView moreFocusText,
      @NonNull TextView moreReportText, @NonNull ImageView moreShareDivider,
      @NonNull TextView moreShareText, @NonNull ImageView moreShowModeDivider,
      @NonNull TextView moreShowModeText) {
    this.rootView = rootView;
    this.layout = layout;
    this.moreCollectDivider = moreCollectDivider;
    this.moreCollectText = moreCollectText;
    this.moreDelete = moreDelete;
    this.moreDeleteDivider = moreDeleteDivider;
    this.moreFocusDivider = moreFocusDivider;
    this.moreFocusText = moreFocusText;
    this.moreReportText = moreReportText;
    this.moreShareDivider = moreShareDivider;
    this.moreShareText = moreShareText;
    this.moreShowModeDivider = moreShowModeDivider;
    this.moreShowModeText = moreShowModeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters because attachToRoot is false; it is
    // added to below only when attachToParent is true, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.pop_window_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowReportBinding bind(@NonNull View rootView) {
    // Looks up each required child view and reports the ID of the first one that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with a
      // ClassCastException ahead of the missing-view check, and no ID lookup is made for this
      // field.
      LinearLayout layout = (LinearLayout) rootView;

      // Eleven lookups follow in alphabetical order of ID name; if only more_report_text is
      // missing, the first six succeed, id holds R.id.more_report_text when the block exits, and
      // the last four are never looked up.
      id = R.id.more_collect_divider;
      ImageView moreCollectDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreCollectDivider == null) {
        break missingId;
      }

      id = R.id.more_collect_text;
      TextView moreCollectText = ViewBindings.findChildViewById(rootView, id);
      if (moreCollectText == null) {
        break missingId;
      }

      id = R.id.more_delete;
      TextView moreDelete = ViewBindings.findChildViewById(rootView, id);
      if (moreDelete == null) {
        break missingId;
      }

      id = R.id.more_delete_divider;
      ImageView moreDeleteDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreDeleteDivider == null) {
        break missingId;
      }

      id = R.id.more_focus_divider;
      ImageView moreFocusDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreFocusDivider == null) {
        break missingId;
      }

      id = R.id.more_focus_text;
      TextView moreFocusText = ViewBindings.findChildViewById(rootView, id);
      if (moreFocusText == null) {
        break missingId;
      }

      id = R.id.more_report_text;
      TextView moreReportText = ViewBindings.findChildViewById(rootView, id);
      if (moreReportText == null) {
        break missingId;
      }

      id = R.id.more_share_divider;
      ImageView moreShareDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreShareDivider == null) {
        break missingId;
      }

      id = R.id.more_share_text;
      TextView moreShareText = ViewBindings.findChildViewById(rootView, id);
      if (moreShareText == null) {
        break missingId;
      }

      id = R.id.more_show_mode_divider;
      ImageView moreShowModeDivider = ViewBindings.findChildViewById(rootView, id);
      if (moreShowModeDivider == null) {
        break missingId;
      }

      id = R.id.more_show_mode_text;
      TextView moreShowModeText = ViewBindings.findChildViewById(rootView, id);
      if (moreShowModeText == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object already held in layout.
      return new PopWindowReportBinding((LinearLayout) rootView, layout, moreCollectDivider,
          moreCollectText, moreDelete, moreDeleteDivider, moreFocusDivider, moreFocusText,
          moreReportText, moreShareDivider, moreShareText, moreShowModeDivider, moreShowModeText);
    }
    // getResourceName turns the int ID into its full resource name for the message, and throws
    // Resources.NotFoundException instead if the ID is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
