/*
 * Keeps typed, non-null references to the views of the pop_window_comment_filter layout so callers
 * can reach them without looking each one up again. A caller gets an instance from either inflate
 * overload, which inflates the layout and passes the new root to bind, or by calling bind on a
 * view tree it already has. bind is the only caller of the private constructor. It finds nine
 * child views by id under a RelativeLayout root and throws if any is absent. The fields are final,
 * so an instance stays tied to one view tree.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;

public final class PopWindowCommentFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Option texts all, my, myWork and replyMy each have an ImageView field whose name matches with
   * a selected prefix; both views of a pair are bound separately and neither depends on the other.
   */
  @NonNull
  public final TextView all;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView my;

  @NonNull
  public final TextView myWork;

  @NonNull
  public final TextView replyMy;

  @NonNull
  public final ImageView selectedAll;

  @NonNull
  public final ImageView selectedMy;

  @NonNull
  public final ImageView selectedMyWork;

  @NonNull
  public final ImageView selectedReplyMy;

  private PopWindowCommentFilterBinding(@NonNull RelativeLayout rootView, @NonNull TextView all,
      @NonNull LinearLayout layout, @NonNull TextView my, @NonNull TextView myWork,
      @NonNull TextView replyMy, @NonNull ImageView selectedAll, @NonNull ImageView selectedMy,
      @NonNull ImageView selectedMyWork, @NonNull ImageView selectedReplyMy) {
    this.rootView = rootView;
    this.all = all;
    this.layout = layout;
    this.my = my;
    this.myWork = myWork;
    this.replyMy = replyMy;
    this.selectedAll = selectedAll;
    this.selectedMy = selectedMy;
    this.selectedMyWork = selectedMyWork;
    this.selectedReplyMy = selectedReplyMy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowCommentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build LayoutParams from, so the root's layout_
    // attributes are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowCommentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build LayoutParams from it while this method
    // does the attaching; attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.pop_window_comment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, but the same root is bound either way.
    return bind(root);
  }

  @NonNull
  public static PopWindowCommentFilterBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break the code below can name the view that
    // was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw after it; the block
    // otherwise always ends in the return.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if both my and reply_my are
      // absent only my is reported.
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.my;
      TextView my = ViewBindings.findChildViewById(rootView, id);
      if (my == null) {
        break missingId;
      }

      id = R.id.my_work;
      TextView myWork = ViewBindings.findChildViewById(rootView, id);
      if (myWork == null) {
        break missingId;
      }

      id = R.id.reply_my;
      TextView replyMy = ViewBindings.findChildViewById(rootView, id);
      if (replyMy == null) {
        break missingId;
      }

      id = R.id.selected_all;
      ImageView selectedAll = ViewBindings.findChildViewById(rootView, id);
      if (selectedAll == null) {
        break missingId;
      }

      id = R.id.selected_my;
      ImageView selectedMy = ViewBindings.findChildViewById(rootView, id);
      if (selectedMy == null) {
        break missingId;
      }

      id = R.id.selected_my_work;
      ImageView selectedMyWork = ViewBindings.findChildViewById(rootView, id);
      if (selectedMyWork == null) {
        break missingId;
      }

      id = R.id.selected_reply_my;
      ImageView selectedReplyMy = ViewBindings.findChildViewById(rootView, id);
      if (selectedReplyMy == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a RelativeLayout,
      // for example a child view instead of the inflated root.
      return new PopWindowCommentFilterBinding((RelativeLayout) rootView, all, layout, my, myWork,
          replyMy, selectedAll, selectedMy, selectedMyWork, selectedReplyMy);
    }
    // If my_work is missing, id still equals R.id.my_work here, and the message ends with that
    // id's full resource name in the package:id/my_work form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
