/*
 * Binds the view_one_click_focus layout, rooted in a RelativeLayout, to typed fields for twelve of
 * its child views, two of which are BaseRecyclerView lists. Both inflate overloads inflate the
 * layout and pass the root to bind, which looks the twelve ids up in the same order the fields are
 * declared and throws a NullPointerException naming the first id it cannot find. A binding is
 * built only once all twelve lookups succeed, so each public field is non-null on any returned
 * instance.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;

public final class ViewOneClickFocusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView all;

  @NonNull
  public final LinearLayout authorLayout;

  /**
   * Found under the id author_recyclerview, whose spelling differs from the field name; code that
   * looks this view up by id must use that id.
   */
  @NonNull
  public final BaseRecyclerView authorRecyclerView;

  @NonNull
  public final TextView change;

  @NonNull
  public final TextView focusAll;

  @NonNull
  public final FrameLayout focusAuthorView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView login;

  @NonNull
  public final LinearLayout needLoginLayout;

  @NonNull
  public final TextView noFocus;

  @NonNull
  public final FrameLayout oneClickLayout;

  @NonNull
  public final BaseRecyclerView recyclerView;

  /**
   * Takes the views in the same order bind finds them and stores them without further checks.
   */
  private ViewOneClickFocusBinding(@NonNull RelativeLayout rootView, @NonNull ImageView all,
      @NonNull LinearLayout authorLayout, @NonNull BaseRecyclerView authorRecyclerView,
      @NonNull TextView change, @NonNull TextView focusAll, @NonNull FrameLayout focusAuthorView,
      @NonNull TextView label, @NonNull TextView login, @NonNull LinearLayout needLoginLayout,
      @NonNull TextView noFocus, @NonNull FrameLayout oneClickLayout,
      @NonNull BaseRecyclerView recyclerView) {
    this.rootView = rootView;
    this.all = all;
    this.authorLayout = authorLayout;
    this.authorRecyclerView = authorRecyclerView;
    this.change = change;
    this.focusAll = focusAll;
    this.focusAuthorView = focusAuthorView;
    this.label = label;
    this.login = login;
    this.needLoginLayout = needLoginLayout;
    this.noFocus = noFocus;
    this.oneClickLayout = oneClickLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOneClickFocusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOneClickFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below by addView, so the
    // value returned by inflate is always the layout root and bind gets the right view.
    View root = inflater.inflate(R.layout.view_one_click_focus, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent fails at this call with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOneClickFocusBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Twelve lookups run in sequence and each failure breaks out with id holding the failed
    // lookup; for example, if the first eleven views exist but recycler_view does not, eleven
    // lookups succeed and the message still names recycler_view.
    missingId: {
      id = R.id.all;
      ImageView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.author_layout;
      LinearLayout authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.author_recyclerview;
      BaseRecyclerView authorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (authorRecyclerView == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      id = R.id.focus_all;
      TextView focusAll = ViewBindings.findChildViewById(rootView, id);
      if (focusAll == null) {
        break missingId;
      }

      id = R.id.focus_author_view;
      FrameLayout focusAuthorView = ViewBindings.findChildViewById(rootView, id);
      if (focusAuthorView == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.need_login_layout;
      LinearLayout needLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (needLoginLayout == null) {
        break missingId;
      }

      id = R.id.no_focus;
      TextView noFocus = ViewBindings.findChildViewById(rootView, id);
      if (noFocus == null) {
        break missingId;
      }

      id = R.id.one_click_layout;
      FrameLayout oneClickLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneClickLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BaseRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ViewOneClickFocusBinding((RelativeLayout) rootView, all, authorLayout,
          authorRecyclerView, change, focusAll, focusAuthorView, label, login, needLoginLayout,
          noFocus, oneClickLayout, recyclerView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
