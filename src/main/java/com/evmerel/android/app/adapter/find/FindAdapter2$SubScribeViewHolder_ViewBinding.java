/*
 * Binds a subscription row and also sends taps on its see-more label to the holder's clickSeeMore.
 * The same label view is kept in a field of the binding so unbind can detach its listener. Unbind
 * clears the holder's three fields first and then removes the listener; it may run only once.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.evmerel.android.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.widget.HorizontalRecyclerView;

public class FindAdapter2$SubScribeViewHolder_ViewBinding implements Unbinder {
  private FindAdapter2.SubScribeViewHolder target;

  /**
   * Kept only so unbind can remove the click listener; the holder's own seeMore field is nulled
   * separately.
   */
  private View seeMore;

  @UiThread
  public FindAdapter2$SubScribeViewHolder_ViewBinding(final FindAdapter2.SubScribeViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", HorizontalRecyclerView.class);
    View view;
    // Fetched as a plain View so that one lookup serves both the cast into the holder's field and
    // the listener registration.
    view = Utils.findRequiredView(source, R.id.see_more, "field 'seeMore' and method 'clickSeeMore'");
    target.seeMore = Utils.castView(view, R.id.see_more, "field 'seeMore'", TextView.class);
    seeMore = view;
    // DebouncingOnClickListener drops repeated taps that come in quick succession, so a fast
    // double tap calls clickSeeMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSeeMore();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    FindAdapter2.SubScribeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.seeMore = null;

    // Removing the listener releases the anonymous class that captures target, so the label no
    // longer keeps the holder alive.
    seeMore.setOnClickListener(null);
    seeMore = null;
  }
}
