/*
 * Connects BtShareWordPopWindow to its layout. The InnerUnbinder that bind creates looks up the
 * look-article, like and share views by id, stores them in the window's fields, and installs
 * debouncing click listeners that call lookAll, like and share. It keeps those three views so that
 * unbind can remove their listeners and clear every reference, and unbind may run only once.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareWordPopWindow$$ViewBinder<T extends BtShareWordPopWindow> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BtShareWordPopWindow> implements Unbinder {
    /**
     * This field is non-null only while the bindings are live, which makes it the guard that
     * unbind checks.
     */
    protected T target;

    private View lookArticleView;
    private View likeView;
    private View shareView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails with the given description if the id is missing; the same view
      // object is then reused for the cast, the kept reference and the listener.
      View view = finder.findRequiredView(source, R.id.id_look_article, "field 'mLookArticle' and method 'lookAll'");
      target.mLookArticle = finder.castView(view, R.id.id_look_article, "field 'mLookArticle'");
      lookArticleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.lookAll();
        }
      });
      view = finder.findRequiredView(source, R.id.id_like, "field 'mLike' and method 'like'");
      target.mLike = finder.castView(view, R.id.id_like, "field 'mLike'");
      likeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.like();
        }
      });
      view = finder.findRequiredView(source, R.id.id_share, "field 'mShare' and method 'share'");
      target.mShare = finder.castView(view, R.id.id_share, "field 'mShare'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.share();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing anything twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mLookArticle = null;
      target.mLike = null;
      target.mShare = null;

      // Detaching the listeners releases their captured reference to the window before the view
      // references are dropped.
      lookArticleView.setOnClickListener(null);
      lookArticleView = null;
      likeView.setOnClickListener(null);
      likeView = null;
      shareView.setOnClickListener(null);
      shareView = null;

      this.target = null;
    }
  }
}
