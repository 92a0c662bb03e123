/*
 * Binds the views of InterestedFragment2 by id and routes clicks on the back view to its back
 * method. The constructor fills every annotated field from the source view and fails if a required
 * view is missing or has the wrong type. unbind nulls those fields and removes the click listener.
 * It can run only once, because it clears the target reference, and a second call throws.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class InterestedFragment2_ViewBinding implements Unbinder {
  private InterestedFragment2 target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewBack;

  @UiThread
  public InterestedFragment2_ViewBinding(final InterestedFragment2 target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both that the id exists under source and that the view has the field's
    // type.
    target.mFocusTagLayout = Utils.findRequiredViewAsType(source, R.id.focus_tag_layout, "field 'mFocusTagLayout'", LinearLayout.class);
    target.mShakeLayout = Utils.findRequiredViewAsType(source, R.id.shake_layout, "field 'mShakeLayout'", LinearLayout.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", ImageView.class);
    target.mTagRecyclerView = Utils.findRequiredViewAsType(source, R.id.tag_recyclerView, "field 'mTagRecyclerView'", RecyclerView.class);
    target.mTagChange = Utils.findRequiredViewAsType(source, R.id.tag_change, "field 'mTagChange'", TextView.class);
    target.mTagFinish = Utils.findRequiredViewAsType(source, R.id.tag_finish, "field 'mTagFinish'", TextView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mArticleRecyclerView'", RecyclerView.class);
    target.mUnloginLayout = Utils.findRequiredViewAsType(source, R.id.unlogin_layout, "field 'mUnloginLayout'", LinearLayout.class);
    target.mLoginNow = Utils.findRequiredViewAsType(source, R.id.login_now, "field 'mLoginNow'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    // Butter Knife's debouncing listener passes a click to back only when it is not part of a
    // rapid repeat.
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
    InterestedFragment2 target = this.target;
    // The cleared target marks a finished unbind, so a repeat call fails here instead of touching
    // nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFocusTagLayout = null;
    target.mShakeLayout = null;
    target.mImg = null;
    target.mTagRecyclerView = null;
    target.mTagChange = null;
    target.mTagFinish = null;
    target.mSwipeRefresh = null;
    target.mArticleRecyclerView = null;
    target.mUnloginLayout = null;
    target.mLoginNow = null;
    target.mTitle = null;

    // Removing the listener drops its reference to the fragment along with the view field.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
