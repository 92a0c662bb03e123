/*
 * Holds typed references to the views of the dialog_fragment_author_cert layout. Its FrameLayout
 * root holds a RoundImageView avatar, author and certificate name text, a certificate icon, a
 * close image and a document text. It also holds three LinearLayout and TextView pairs, for
 * interest areas, organization name and qualification statement. The inflate overloads build the
 * view tree and pass it to bind, which resolves twelve child ids in order and builds the instance
 * only if all are present; the first absent id stops it with a NullPointerException that names
 * that id.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.RoundImageView;

/**
 * A view binding class for the layout {@code dialog_fragment_author_cert.xml}. Provides direct
 * access to the view elements.
 */
public final class DialogFragmentAuthorCertBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that bind received.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Filled from R.id.author_avatar, not from an id named avatar, so a change to that id in the
   * layout must also be made in bind.
   */
  @NonNull
  public final RoundImageView avatar;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView certIcon;

  @NonNull
  public final TextView certName;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView document;

  @NonNull
  public final LinearLayout interestAreasLayout;

  @NonNull
  public final TextView interestAreasText;

  @NonNull
  public final LinearLayout organizationNameLayout;

  @NonNull
  public final TextView organizationNameText;

  @NonNull
  public final LinearLayout qualificationStatementLayout;

  @NonNull
  public final TextView qualificationStatementText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all twelve
   * children have been found and are non-null.
   */
  private DialogFragmentAuthorCertBinding(@NonNull FrameLayout root,
      @NonNull RoundImageView avatar, @NonNull TextView authorName, @NonNull ImageView certIcon,
      @NonNull TextView certName, @NonNull ImageView close, @NonNull TextView document,
      @NonNull LinearLayout interestAreasLayout, @NonNull TextView interestAreasText,
      @NonNull LinearLayout organizationNameLayout, @NonNull TextView organizationNameText,
      @NonNull LinearLayout qualificationStatementLayout,
      @NonNull TextView qualificationStatementText) {
    this.root = root;
    this.avatar = avatar;
    this.authorName = authorName;
    this.certIcon = certIcon;
    this.certName = certName;
    this.close = close;
    this.document = document;
    this.interestAreasLayout = interestAreasLayout;
    this.interestAreasText = interestAreasText;
    this.organizationNameLayout = organizationNameLayout;
    this.organizationNameText = organizationNameText;
    this.qualificationStatementLayout = qualificationStatementLayout;
    this.qualificationStatementText = qualificationStatementText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentAuthorCertBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAuthorCertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the returned view is the layout
    // root itself; addView below attaches it, while the parent argument still supplies layout
    // params.
    View root = inflater.inflate(R.layout.dialog_fragment_author_cert, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAuthorCertBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id first, so a break out of this labeled block leaves id at
    // the first id that could not be found; later lookups are skipped.
    missingId: {
      id = R.id.author_avatar;
      // findChildViewById returns null rather than throwing when the id is absent. Its generic
      // result is cast to the variable's type, so a view of another class under this id throws
      // ClassCastException here.
      RoundImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.cert_icon;
      ImageView certIcon = ViewBindings.findChildViewById(rootView, id);
      if (certIcon == null) {
        break missingId;
      }

      id = R.id.cert_name;
      TextView certName = ViewBindings.findChildViewById(rootView, id);
      if (certName == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.document;
      TextView document = ViewBindings.findChildViewById(rootView, id);
      if (document == null) {
        break missingId;
      }

      id = R.id.interest_areas_layout;
      LinearLayout interestAreasLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestAreasLayout == null) {
        break missingId;
      }

      id = R.id.interest_areas_text;
      TextView interestAreasText = ViewBindings.findChildViewById(rootView, id);
      if (interestAreasText == null) {
        break missingId;
      }

      id = R.id.organization_name_layout;
      LinearLayout organizationNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (organizationNameLayout == null) {
        break missingId;
      }

      id = R.id.organization_name_text;
      TextView organizationNameText = ViewBindings.findChildViewById(rootView, id);
      if (organizationNameText == null) {
        break missingId;
      }

      id = R.id.qualification_statement_layout;
      LinearLayout qualificationStatementLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualificationStatementLayout == null) {
        break missingId;
      }

      id = R.id.qualification_statement_text;
      TextView qualificationStatementText = ViewBindings.findChildViewById(rootView, id);
      if (qualificationStatementText == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new DialogFragmentAuthorCertBinding((FrameLayout) rootView, avatar, authorName,
          certIcon, certName, close, document, interestAreasLayout, interestAreasText,
          organizationNameLayout, organizationNameText, qualificationStatementLayout,
          qualificationStatementText);
    }
    // Example: if interest_areas_text is the first id missing, the seven lookups before it
    // succeed, and id is left at R.id.interest_areas_text. The exception message is then the fixed
    // prefix followed by that id's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
