/*
 * Wires the comment-entry popup's views for ButterKnife. The Finder looks up the cancel view, the
 * post view and the comment text field in the source and stores them in the target's fields. It
 * attaches debounced click listeners that call the target's setCancel and setPost. The returned
 * unbinder keeps the two clickable views so that unbind can detach their listeners after nulling
 * every bound field.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtCreateCommentPopWindow$$ViewBinder<T extends BtCreateCommentPopWindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BtCreateCommentPopWindow> implements Unbinder {
    protected T target;

    private View view2131624715;

    private View view2131624717;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'setCancel'");
      target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
      // Kept so unbind can still reach this view to clear its listener after target.cancel has
      // been set to null.
      view2131624715 = view;
      // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
      // tap on cancel runs setCancel once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setCancel();
        }
      });
      view = finder.findRequiredView(source, R.id.post, "field 'post' and method 'setPost'");
      target.post = finder.castView(view, R.id.post, "field 'post'");
      view2131624717 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setPost();
        }
      });
      // The text field has no click handler, so it is bound by type alone and no view reference is
      // kept for it.
      target.commentContent = finder.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", EditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null at the end of the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cancel = null;
      target.post = null;
      target.commentContent = null;

      view2131624715.setOnClickListener(null);
      view2131624715 = null;
      view2131624717.setOnClickListener(null);
      view2131624717 = null;

      this.target = null;
    }
  }
}
