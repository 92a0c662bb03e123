// ButterKnife 10 binding of AuthorFragment, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.fragment.mine;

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

/**
 * Keeps the target and the two clickable views between binding and unbind, so unbind can clear the
 * fragment's fields and detach the click listeners.
 */
public class AuthorFragment_ViewBinding implements Unbinder {
  private AuthorFragment target;
  private View viewauthor_back;
  private View viewauthor_right_image;

  @UiThread
  public AuthorFragment_ViewBinding(final AuthorFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the source view or the view has another type;
    // the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.author_back, "field 'mBack'", ImageView.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.author_right_image, "field 'mShare'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.author_id_title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mLine = Utils.findRequiredViewAsType(source, R.id.author_id_line, "field 'mLine'", TextView.class);
    target.authorBackGround = Utils.findRequiredViewAsType(source, R.id.author_background, "field 'authorBackGround'", ImageView.class);
    // The back and share views are looked up again, apart from the fields above, to attach
    // listeners that call the fragment's back() and share(); the debouncing listener ignores a
    // click that comes right after another.
    view = Utils.findRequiredView(source, R.id.author_back, "method 'back'");
    viewauthor_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.author_right_image, "method 'share'");
    viewauthor_right_image = view;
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
    AuthorFragment target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment holding no views of the layout it was bound to.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.title = null;
    target.mBack = null;
    target.mShare = null;
    target.mTitleBar = null;
    target.mLine = null;
    target.authorBackGround = null;

    // Listeners are removed before the references are dropped, so a view that outlives the binding
    // no longer calls into the fragment.
    viewauthor_back.setOnClickListener(null);
    viewauthor_back = null;

    viewauthor_right_image.setOnClickListener(null);
    viewauthor_right_image = null;
  }
}
