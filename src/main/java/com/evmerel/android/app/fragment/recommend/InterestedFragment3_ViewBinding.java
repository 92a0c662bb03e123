/*
 * Attaches an InterestedFragment3 to its views. The constructor looks up seven views by id into
 * the fragment's fields and forwards clicks on the back view to the fragment's back method. unbind
 * clears those fields, detaches the listener, and may run only once.
 */
package com.evmerel.android.app.fragment.recommend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class InterestedFragment3_ViewBinding implements Unbinder {
  private InterestedFragment3 target;

  /**
   * Kept so that unbind can detach the back listener.
   */
  private View backView;

  @UiThread
  public InterestedFragment3_ViewBinding(final InterestedFragment3 target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if source lacks the id or the view has another
    // type.
    target.mFocusTagLayout = Utils.findRequiredViewAsType(source, R.id.id_focus_tag_layout, "field 'mFocusTagLayout'", LinearLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mArticleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mArticleRecyclerView'", RecyclerView.class);
    target.mUnloginLayout = Utils.findRequiredViewAsType(source, R.id.id_interested_unlogin, "field 'mUnloginLayout'", LinearLayout.class);
    // mLoginNow is only bound as a field here; of all these views, only the back view gets a click
    // listener.
    target.mLoginNow = Utils.findRequiredViewAsType(source, R.id.id_login_now, "field 'mLoginNow'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so
    // back is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    InterestedFragment3 target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFocusTagLayout = null;
    target.mSwipeRefresh = null;
    target.mArticleRecyclerView = null;
    target.mUnloginLayout = null;
    target.mLoginNow = null;
    target.mTitle = null;
    target.noData = null;

    // The listener captures the fragment, so it is removed together with the nulled fields.
    backView.setOnClickListener(null);
    backView = null;
  }
}
