/*
 * Wires a BtShareWordPopWindow to the views under a source view. For each of three ids, the
 * constructor finds the required view, casts it to TextView into the target's field and attaches a
 * debounced click listener that calls the matching target method. It keeps the target and each
 * found view so that unbind can later null the target's fields and detach the listeners. unbind
 * may run only once, after the constructor.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

/**
 * Binds BtShareWordPopWindow's three action views and routes their clicks to lookAll, like and
 * share for ButterKnife.bind (the ButterKnife 10 form of its ButterKnife 7 $$ViewBinder).
 */
public class BtShareWordPopWindow_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private BtShareWordPopWindow target;

  private View lookArticleView;

  private View likeView;

  private View shareView;

  @UiThread
  public BtShareWordPopWindow_ViewBinding(final BtShareWordPopWindow target, View source) {
    this.target = target;

    View view;
    // Throws when source has no view with this id, using the description to name the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.id_look_article, "field 'mLookArticle' and method 'lookAll'");
    target.mLookArticle = Utils.castView(view, R.id.id_look_article, "field 'mLookArticle'", TextView.class);
    lookArticleView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap runs lookAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_like, "field 'mLike' and method 'like'");
    target.mLike = Utils.castView(view, R.id.id_like, "field 'mLike'", TextView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_share, "field 'mShare' and method 'share'");
    target.mShare = Utils.castView(view, R.id.id_share, "field 'mShare'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BtShareWordPopWindow target = this.target;
    // A second unbind fails here instead of touching views that were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLookArticle = null;
    target.mLike = null;
    target.mShare = null;

    // Each anonymous listener captures the target, so it is detached before the view reference is
    // dropped; otherwise the views would keep the window reachable.
    lookArticleView.setOnClickListener(null);
    lookArticleView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
