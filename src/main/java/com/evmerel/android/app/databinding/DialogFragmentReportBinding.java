/*
 * Gives typed access to the children of the dialog_fragment_report layout: a radio group holding
 * three radio buttons with two divider views, a free-text EditText, a title, and cancel and
 * confirm text views. inflate creates the tree and passes its root to bind. bind resolves ten
 * children by id in a fixed order and throws at the first absent one. Only when all ten resolve
 * does it wrap them with the ConstraintLayout root in a new binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class DialogFragmentReportBinding implements ViewBinding {
  /**
   * getRoot exposes this view. The constructor sets it once, and it is never replaced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton adOrSpam;

  @NonNull
  public final View adOrSpamDivider;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final AppCompatRadioButton other;

  @NonNull
  public final EditText otherContent;

  @NonNull
  public final AppCompatRadioButton plagiarismOrUnauthorized;

  @NonNull
  public final View plagiarismOrUnauthorizedDivider;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  private DialogFragmentReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton adOrSpam, @NonNull View adOrSpamDivider,
      @NonNull TextView cancel, @NonNull TextView confirm, @NonNull AppCompatRadioButton other,
      @NonNull EditText otherContent, @NonNull AppCompatRadioButton plagiarismOrUnauthorized,
      @NonNull View plagiarismOrUnauthorizedDivider, @NonNull RadioGroup radioGroup,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.adOrSpam = adOrSpam;
    this.adOrSpamDivider = adOrSpamDivider;
    this.cancel = cancel;
    this.confirm = confirm;
    this.other = other;
    this.otherContent = otherContent;
    this.plagiarismOrUnauthorized = plagiarismOrUnauthorized;
    this.plagiarismOrUnauthorizedDivider = plagiarismOrUnauthorizedDivider;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attaching turned off so the inflater can still derive layout
    // params from it. When attachToParent is true, parent must be non-null for the addView call
    // below.
    View root = inflater.inflate(R.layout.dialog_fragment_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentReportBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the id of the missing one is reported.
    int id;
    // Ids are tried in the order below, so with several missing, only the earliest is named. For
    // example, with other and title both absent, the message names other.
    missingId: {
      id = R.id.ad_or_spam;
      AppCompatRadioButton adOrSpam = ViewBindings.findChildViewById(rootView, id);
      if (adOrSpam == null) {
        break missingId;
      }

      id = R.id.ad_or_spam_divider;
      // Typed as plain View, so any widget under this id satisfies the lookup. For the typed
      // fields, by contrast, a view of another class under the id throws ClassCastException at the
      // assignment instead of yielding null.
      View adOrSpamDivider = ViewBindings.findChildViewById(rootView, id);
      if (adOrSpamDivider == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.other;
      AppCompatRadioButton other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_content;
      EditText otherContent = ViewBindings.findChildViewById(rootView, id);
      if (otherContent == null) {
        break missingId;
      }

      // This radio button is checked after the free-text field and before its divider, following
      // the id order of the lookups.
      id = R.id.plagiarism_or_unauthorized;
      AppCompatRadioButton plagiarismOrUnauthorized = ViewBindings.findChildViewById(rootView, id);
      if (plagiarismOrUnauthorized == null) {
        break missingId;
      }

      id = R.id.plagiarism_or_unauthorized_divider;
      View plagiarismOrUnauthorizedDivider = ViewBindings.findChildViewById(rootView, id);
      if (plagiarismOrUnauthorizedDivider == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout. It
      // happens only after all ten lookups succeed.
      return new DialogFragmentReportBinding((ConstraintLayout) rootView, adOrSpam,
          adOrSpamDivider, cancel, confirm, other, otherContent, plagiarismOrUnauthorized,
          plagiarismOrUnauthorizedDivider, radioGroup, title);
    }
    // The resource name of the id that failed, such as com.evmerel.android.app:id/radio_group, is
    // what ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
