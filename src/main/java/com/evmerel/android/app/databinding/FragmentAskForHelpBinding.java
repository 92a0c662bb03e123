/*
 * Binds the fragment_ask_for_help layout, whose LinearLayout root holds two TextViews and a Button
 * that are reached as fields. Callers either inflate the layout or bind an existing view. Either
 * way bind looks up id_email, id_known and id_phone in turn and returns a finished object only
 * when all three exist.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class FragmentAskForHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView idEmail;

  @NonNull
  public final Button idKnown;

  @NonNull
  public final TextView idPhone;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentAskForHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView idEmail,
      @NonNull Button idKnown, @NonNull TextView idPhone) {
    this.rootView = rootView;
    this.idEmail = idEmail;
    this.idKnown = idKnown;
    this.idPhone = idPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAskForHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAskForHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout parameters here; attaching is left to the
    // line below so the returned view is the layout root.
    View root = inflater.inflate(R.layout.fragment_ask_for_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskForHelpBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_email;
      TextView idEmail = ViewBindings.findChildViewById(rootView, id);
      if (idEmail == null) {
        break missingId;
      }

      id = R.id.id_known;
      Button idKnown = ViewBindings.findChildViewById(rootView, id);
      if (idKnown == null) {
        break missingId;
      }

      id = R.id.id_phone;
      TextView idPhone = ViewBindings.findChildViewById(rootView, id);
      if (idPhone == null) {
        break missingId;
      }

      return new FragmentAskForHelpBinding((LinearLayout) rootView, idEmail, idKnown, idPhone);
    }
    // Reached only by breaking out of the block; id then holds the first missing ID, e.g. id_known
    // when the email view exists but the button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
