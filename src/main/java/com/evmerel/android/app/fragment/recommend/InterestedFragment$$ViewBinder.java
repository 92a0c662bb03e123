/*
 * Binds InterestedFragment's six view fields from the inflated view and clears them on unbind.
 * bind returns an InnerUnbinder whose constructor first lets the parent binder fill the fields it
 * owns, then looks up each id here. findRequiredViewAsType fails when a view is absent or of
 * another type, and names the quoted field in its message.
 */
package com.evmerel.android.app.fragment.recommend;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evmerel.android.app.R;

public class InterestedFragment$$ViewBinder<T extends InterestedFragment> extends ViewPagerListFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends InterestedFragment> extends ViewPagerListFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mLinearLayout = finder.findRequiredViewAsType(source, R.id.id_no_content_linear, "field 'mLinearLayout'", LinearLayout.class);
      target.mNoContentImg = finder.findRequiredViewAsType(source, R.id.id_no_content_img, "field 'mNoContentImg'", ImageView.class);
      target.mNoContentText = finder.findRequiredViewAsType(source, R.id.id_no_content_text, "field 'mNoContentText'", TextView.class);
      target.mAddContent = finder.findRequiredViewAsType(source, R.id.id_add_content, "field 'mAddContent'", TextView.class);
      target.swipeRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mListView'", RecyclerView.class);
    }

    @Override public void unbind() {
      // The target is read into a local before super.unbind() so the nulling below still reaches
      // the fragment whatever the parent does to this.target; dropping the views lets them be
      // released.
      T target = this.target;

      super.unbind();

      target.mLinearLayout = null;
      target.mNoContentImg = null;
      target.mNoContentText = null;
      target.mAddContent = null;
      target.swipeRefreshLayout = null;
      target.mListView = null;
    }
  }
}
