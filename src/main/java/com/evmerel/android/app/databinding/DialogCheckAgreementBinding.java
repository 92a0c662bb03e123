/*
 * Holds typed references to the views of the dialog_check_agreement layout: a RelativeLayout root,
 * agree and cancel text views, a content text view, a content layout, a bottom LinearLayout and
 * two plain View children. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id and builds the instance only when all seven are found; otherwise it
 * throws, naming the first missing id. Every field is final, so an instance never changes after
 * construction.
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

/**
 * A view binding class for the layout {@code dialog_check_agreement.xml}. Provides direct access
 * to the view elements.
 */
public final class DialogCheckAgreementBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView agree;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View line;

  @NonNull
  public final View verticalLine;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every field
   * has been found and is non-null.
   */
  private DialogCheckAgreementBinding(@NonNull RelativeLayout root, @NonNull TextView agree,
      @NonNull LinearLayout bottomLayout, @NonNull TextView cancel, @NonNull TextView content,
      @NonNull RelativeLayout contentLayout, @NonNull View line, @NonNull View verticalLine) {
    this.root = root;
    this.agree = agree;
    this.bottomLayout = bottomLayout;
    this.cancel = cancel;
    this.content = content;
    this.contentLayout = contentLayout;
    this.line = line;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogCheckAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so no parent-generated layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching, so the inflater returns the
    // layout's own root rather than the parent; addView below does the attaching. Passing parent
    // still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.dialog_check_agreement, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labeled block leaves
    // id holding the first id that was not found. Lookups run in field order and stop at the first
    // miss.
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      return new DialogCheckAgreementBinding((RelativeLayout) rootView, agree, bottomLayout, cancel,
          content, contentLayout, line, verticalLine);
    }
    // Example: if R.id.cancel is absent, agree and bottom_layout resolve, the break leaves id at
    // R.id.cancel, and the message ends with that id's name in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
