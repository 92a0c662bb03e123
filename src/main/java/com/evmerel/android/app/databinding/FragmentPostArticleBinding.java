/*
 * Gives typed access to the fragment_post_article layout: three TextViews, an EditText and a
 * TitleBarCommon, under a LinearLayout root. inflate builds the view tree and calls bind. bind
 * checks copy_link, link, post, post_link_edit and titlebar in that order. It returns a binding
 * when all five exist, and otherwise throws a NullPointerException naming the first id not found.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentPostArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyLink;

  @NonNull
  public final TextView link;

  @NonNull
  public final TextView post;

  /**
   * The only input field in this binding, typed as EditText while the other text views are plain
   * TextViews.
   */
  @NonNull
  public final EditText postLinkEdit;

  @NonNull
  public final TitleBarCommon titlebar;

  private FragmentPostArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView copyLink,
      @NonNull TextView link, @NonNull TextView post, @NonNull EditText postLinkEdit,
      @NonNull TitleBarCommon titlebar) {
    this.rootView = rootView;
    this.copyLink = copyLink;
    this.link = link;
    this.post = post;
    this.postLinkEdit = postLinkEdit;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_post_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing id is reported. For example, if post and titlebar are both absent, the
   * message names post, because it is checked third and titlebar last.
   */
  @NonNull
  public static FragmentPostArticleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.copy_link;
      TextView copyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyLink == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.post;
      TextView post = ViewBindings.findChildViewById(rootView, id);
      if (post == null) {
        break missingId;
      }

      id = R.id.post_link_edit;
      EditText postLinkEdit = ViewBindings.findChildViewById(rootView, id);
      if (postLinkEdit == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleBarCommon titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // All five lookups have passed. The root is cast to LinearLayout only now, so a wrong root
      // type throws ClassCastException rather than the missing-view error.
      return new FragmentPostArticleBinding((LinearLayout) rootView, copyLink, link, post,
          postLinkEdit, titlebar);
    }
    // Reached only through a break. id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
