/*
 * Binds five clickable views in a fragment's layout to methods on that fragment, and keeps the
 * view references so the bindings can be undone later. The constructor looks each view up by id
 * under the given root and gives it a debouncing click listener that calls one method on the
 * target. unbind() clears the target, removes every listener and drops the view references. Each
 * instance is built once per view hierarchy, and unbind() may run only once.
 */
package com.evmerel.android.app.video.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class VideoFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which uses it as the sign that bindings were already cleared.
   */
  private VideoFragment target;

  private View focusView;
  private View commentLayout;
  private View shareLayout;
  private View authorView;
  private View avatarImage;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description names the bound method in
    // its error message.
    view = Utils.findRequiredView(source, R.id.focus, "method 'clickFocus'");
    focusView = view;
    // The debouncing listener collapses rapid repeat clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFocus();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'gotoCommentList'");
    commentLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCommentList();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_layout, "method 'share'");
    shareLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.author, "method 'gotoAuthor'");
    authorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAuthor();
      }
    });
    // The author view and the avatar image both lead to gotoAuthor.
    view = Utils.findRequiredView(source, R.id.avatar_image, "method 'gotoAuthor'");
    avatarImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAuthor();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the target parameter, so it must be removed to stop the views holding
    // the fragment.
    focusView.setOnClickListener(null);
    focusView = null;
    commentLayout.setOnClickListener(null);
    commentLayout = null;
    shareLayout.setOnClickListener(null);
    shareLayout = null;
    authorView.setOnClickListener(null);
    authorView = null;
    avatarImage.setOnClickListener(null);
    avatarImage = null;
  }
}
