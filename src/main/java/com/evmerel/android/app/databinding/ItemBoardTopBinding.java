/*
 * Gives typed access to the three TextViews of the item_board_top layout and its LinearLayout
 * root, so callers use fields instead of calling findViewById. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each child, throws with the resource name of the
 * first one that is absent, and otherwise builds a binding whose fields never change.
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

public final class ItemBoardTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  private ItemBoardTopBinding(@NonNull LinearLayout rootView, @NonNull TextView centerText,
      @NonNull TextView leftText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.centerText = centerText;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBoardTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBoardTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachRoot is false lets the inflater build the root's layout params
    // for that parent and still return the root itself. Attaching happens below only when asked,
    // and then parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_board_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBoardTopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.center_text;
      TextView centerText = ViewBindings.findChildViewById(rootView, id);
      if (centerText == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout; a different root type makes
      // this line throw ClassCastException.
      return new ItemBoardTopBinding((LinearLayout) rootView, centerText, leftText, rightText);
    }
    // id still holds the lookup that failed. If center_text is found but left_text is not, the
    // name resolves to the left_text entry, in the form package:id/left_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
