/*
 * Holds typed references to the views of the dialog_fragment_bulletin layout. Its LinearLayout
 * root contains a buttons LinearLayout and five text views: know, lookAll, main, time and title.
 * Both inflate overloads go through bind, which resolves the six ids in declaration order and
 * throws a NullPointerException naming the first one not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

/**
 * A view binding class for the layout {@code dialog_fragment_bulletin.xml}. Provides direct access
 * to the view elements.
 */
public final class DialogFragmentBulletinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView know;

  @NonNull
  public final TextView lookAll;

  @NonNull
  public final TextView main;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind creates instances, and only once all six children are non-null.
   */
  private DialogFragmentBulletinBinding(@NonNull LinearLayout root, @NonNull LinearLayout buttons,
      @NonNull TextView know, @NonNull TextView lookAll, @NonNull TextView main,
      @NonNull TextView time, @NonNull TextView title) {
    this.root = root;
    this.buttons = buttons;
    this.know = know;
    this.lookAll = lookAll;
    this.main = main;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogFragmentBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout root; attaching, if
    // requested, is done by addView below.
    View root = inflater.inflate(R.layout.dialog_fragment_bulletin, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBulletinBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block carries the first id
    // that was not found down to the error message.
    missingId: {
      // Field names drop the id_ prefix of their resource ids, so id_buttons fills buttons,
      // id_look_all fills lookAll, and so on.
      id = R.id.id_buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.id_know;
      TextView know = ViewBindings.findChildViewById(rootView, id);
      if (know == null) {
        break missingId;
      }

      id = R.id.id_look_all;
      TextView lookAll = ViewBindings.findChildViewById(rootView, id);
      if (lookAll == null) {
        break missingId;
      }

      id = R.id.id_main;
      TextView main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.id_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogFragmentBulletinBinding((LinearLayout) rootView, buttons, know, lookAll,
          main, time, title);
    }
    // Example: if only id_time is missing, the first four lookups succeed, id still equals
    // R.id.id_time at the break, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
