/*
 * Binds the fragment_live_certification_success layout, whose LinearLayout root holds two
 * TextBarView rows, a RoundedImageView and a title bar view. bind resolves the ids in order and
 * turns the title bar view into its own TitlebarOtherBinding. It returns a binding that nests that
 * one; any missing id stops it with an exception naming the id.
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
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentLiveCertificationSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextBarView idCard;

  @NonNull
  public final RoundedImageView idPhoto;

  /**
   * Same object as rootView: bind assigns the root here rather than looking it up.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextBarView name;

  /**
   * Nested binding for the title bar, so its views are reached through this field rather than
   * directly.
   */
  @NonNull
  public final TitlebarOtherBinding titleBar;

  private FragmentLiveCertificationSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextBarView idCard, @NonNull RoundedImageView idPhoto,
      @NonNull LinearLayout linearLayout, @NonNull TextBarView name,
      @NonNull TitlebarOtherBinding titleBar) {
    this.rootView = rootView;
    this.idCard = idCard;
    this.idPhoto = idPhoto;
    this.linearLayout = linearLayout;
    this.name = name;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveCertificationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveCertificationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. Attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_certification_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveCertificationSuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.id_card;
      TextBarView idCard = ViewBindings.findChildViewById(rootView, id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.id_photo;
      RoundedImageView idPhoto = ViewBindings.findChildViewById(rootView, id);
      if (idPhoto == null) {
        break missingId;
      }

      // The root cast comes partway through the sequence. A root that is not a LinearLayout throws
      // ClassCastException after the first two lookups succeed.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.name;
      TextBarView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Fetched as a plain View and handed to TitlebarOtherBinding.bind, which builds the nested
      // binding from it.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitlebarOtherBinding binding_titleBar = TitlebarOtherBinding.bind(titleBar);

      return new FragmentLiveCertificationSuccessBinding((LinearLayout) rootView, idCard, idPhoto,
          linearLayout, name, binding_titleBar);
    }
    // Reached only by a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
