/*
 * Gives typed access to the fragment_personal_certification layout: two TextBarView rows and an
 * included title bar, all under a LinearLayout root. The included title bar is wrapped in its own
 * TitlebarAccountBinding. inflate builds the view tree and calls bind. bind resolves each id in
 * turn and either returns a binding holding all of them or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TextBarView;

public final class FragmentPersonalCertificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextBarView interestedCertification;

  @NonNull
  public final TextBarView professionCertification;

  /**
   * A nested binding for the included title_bar layout rather than a plain view. It is built by
   * TitlebarAccountBinding.bind during this class's bind.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  private FragmentPersonalCertificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextBarView interestedCertification, @NonNull TextBarView professionCertification,
      @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.interestedCertification = interestedCertification;
    this.professionCertification = professionCertification;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order decides the error text. With title_bar and profession_certification both
   * missing, the message names profession_certification, because it is checked before title_bar.
   */
  @NonNull
  public static FragmentPersonalCertificationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.interested_certification;
      TextBarView interestedCertification = ViewBindings.findChildViewById(rootView, id);
      if (interestedCertification == null) {
        break missingId;
      }

      id = R.id.profession_certification;
      TextBarView professionCertification = ViewBindings.findChildViewById(rootView, id);
      if (professionCertification == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after title_bar is found, so the nested bind always receives a non-null view.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      // The root is cast to LinearLayout only now, after every id lookup has passed.
      return new FragmentPersonalCertificationBinding((LinearLayout) rootView,
          interestedCertification, professionCertification, binding_titleBar);
    }
    // id still holds the id assigned just before the break, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
