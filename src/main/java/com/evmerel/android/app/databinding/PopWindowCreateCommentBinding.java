/*
 * Binds the pop_window_create_comment layout: an EditText for the comment, a post TextView, a
 * BaseRecyclerView, an AppCompatCheckBox and two containers, all under a HideSoftConstraintLayout
 * root. inflate produces the view tree and passes it to bind. bind looks up the six children in a
 * fixed order and either returns the binding or throws naming the first missing id. The references
 * are final, so a binding always points at the views it was created with.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.stock.market.widget.HideSoftConstraintLayout;

public final class PopWindowCreateCommentBinding implements ViewBinding {
  /**
   * getRoot returns this as a HideSoftConstraintLayout, so callers can use that class's own
   * methods without casting.
   */
  @NonNull
  private final HideSoftConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Typed EditText here, so the view at comment_content in this layout must be an EditText, not
   * just a TextView.
   */
  @NonNull
  public final EditText commentContent;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView post;

  @NonNull
  public final BaseRecyclerView recommendWords;

  /**
   * Typed as the AppCompat check box, so the lookup accepts only that class or its subclasses
   * under sync_attitude.
   */
  @NonNull
  public final AppCompatCheckBox syncAttitude;

  private PopWindowCreateCommentBinding(@NonNull HideSoftConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull EditText commentContent,
      @NonNull RelativeLayout contentLayout, @NonNull TextView post,
      @NonNull BaseRecyclerView recommendWords, @NonNull AppCompatCheckBox syncAttitude) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.commentContent = commentContent;
    this.contentLayout = contentLayout;
    this.post = post;
    this.recommendWords = recommendWords;
    this.syncAttitude = syncAttitude;
  }

  @Override
  @NonNull
  public HideSoftConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWindowCreateCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller places getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopWindowCreateCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, which leaves the addView below as the only place the
    // root joins the parent; a null parent with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.pop_window_create_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopWindowCreateCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go bottom_layout, comment_content, content_layout, post, recommend_words,
    // sync_attitude; a miss stops the chain there.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_content;
      EditText commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.recommend_words;
      BaseRecyclerView recommendWords = ViewBindings.findChildViewById(rootView, id);
      if (recommendWords == null) {
        break missingId;
      }

      id = R.id.sync_attitude;
      AppCompatCheckBox syncAttitude = ViewBindings.findChildViewById(rootView, id);
      if (syncAttitude == null) {
        break missingId;
      }

      // The cast requires the inflated or passed-in root to be a HideSoftConstraintLayout,
      // matching the declared rootView type.
      return new PopWindowCreateCommentBinding((HideSoftConstraintLayout) rootView, bottomLayout,
          commentContent, contentLayout, post, recommendWords, syncAttitude);
    }
    // id still holds the failed lookup's id, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
