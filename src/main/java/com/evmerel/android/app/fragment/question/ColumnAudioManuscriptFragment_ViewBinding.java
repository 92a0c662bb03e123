/*
 * Connects the fragment's annotated fields to views in its inflated layout by id, and routes
 * clicks on four views to the fragment's back, writeComment, buy and share methods. The
 * constructor does every lookup and listener setup at once. unbind reverses this by nulling the
 * fragment's view fields and removing each listener, and it may run only once per binding.
 */
package com.evmerel.android.app.fragment.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class ColumnAudioManuscriptFragment_ViewBinding implements Unbinder {
  private ColumnAudioManuscriptFragment target;

  /**
   * Each clickable view is kept here so unbind can detach its listener; the back view has no
   * fragment field, so this is its only reference.
   */
  private View viewCommentLayout;

  private View viewToBuyText;

  private View viewRightImage;

  private View viewBack;

  @UiThread
  public ColumnAudioManuscriptFragment_ViewBinding(final ColumnAudioManuscriptFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception that quotes the description string when the id is
    // missing or the view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.id_comment_layout, "field 'mCommentLayout' and method 'writeComment'");
    target.mCommentLayout = Utils.castView(view, R.id.id_comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    viewCommentLayout = view;
    // Debouncing listeners ignore a repeat click that arrives in quick succession after the first
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.writeComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_to_buy_text, "field 'mToBuyText' and method 'buy'");
    target.mToBuyText = Utils.castView(view, R.id.id_to_buy_text, "field 'mToBuyText'", TextView.class);
    viewToBuyText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mRightImg' and method 'share'");
    target.mRightImg = Utils.castView(view, R.id.right_image, "field 'mRightImg'", ImageView.class);
    viewRightImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioManuscriptFragment target = this.target;
    // A second call finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mCommentLayout = null;
    target.mToBuyText = null;
    target.mRightImg = null;
    target.mSwipeRefresh = null;

    // Removing the listeners drops the anonymous classes' references to the fragment.
    viewCommentLayout.setOnClickListener(null);
    viewCommentLayout = null;
    viewToBuyText.setOnClickListener(null);
    viewToBuyText = null;
    viewRightImage.setOnClickListener(null);
    viewRightImage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
