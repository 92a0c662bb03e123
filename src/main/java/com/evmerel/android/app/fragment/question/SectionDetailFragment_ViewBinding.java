/*
 * Connects SectionDetailFragment to its layout. The constructor finds each required view by id,
 * stores it in the fragment's fields, and routes clicks on the comment bar, buy button, share icon
 * and back button to the matching fragment methods through debouncing listeners. The four clicked
 * views are kept so unbind can detach their listeners and clear the fragment's view fields, after
 * which the binding cannot be used again.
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

public class SectionDetailFragment_ViewBinding implements Unbinder {
  private SectionDetailFragment target;

  private View shareView;

  private View buyView;

  private View commentView;

  private View backView;

  /**
   * Each lookup fails at once, naming the quoted field or method, when the id is missing from
   * source or the view has the wrong type. Layout changes must therefore keep these ids.
   */
  @UiThread
  public SectionDetailFragment_ViewBinding(final SectionDetailFragment target, final View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.id_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // This view serves both as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.id_comment_layout, "field 'mCommentLayout' and method 'comment'");
    target.mCommentLayout = Utils.castView(view, R.id.id_comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view__) {
        target.comment();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_to_buy_text, "field 'mToBuyText' and method 'buy'");
    target.mToBuyText = Utils.castView(view, R.id.id_to_buy_text, "field 'mToBuyText'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view__) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_image, "field 'mRightImg' and method 'share'");
    target.mRightImg = Utils.castView(view, R.id.right_image, "field 'mRightImg'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view__) {
        target.share();
      }
    });
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.id_swipe, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    // The back button has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(final View view__) {
        target.back();
      }
    });
  }

  /**
   * A second call throws because target is cleared on the first; the fragment calls this once,
   * from onDestroyView.
   */
  @Override
  @CallSuper
  public void unbind() {
    final SectionDetailFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitle = null;
    target.mRecyclerView = null;
    target.mCommentLayout = null;
    target.mToBuyText = null;
    target.mRightImg = null;
    target.mSwipeRefresh = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listeners.
    commentView.setOnClickListener(null);
    commentView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
