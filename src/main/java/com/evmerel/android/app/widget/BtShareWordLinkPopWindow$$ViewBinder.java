/*
 * Connects BtShareWordLinkPopWindow to the views of its inflated layout. bind hands the window, a
 * Finder and the source to an InnerUnbinder, whose constructor looks up each required view by id,
 * stores it in the window's field, and gives four of them click listeners that call the window's
 * handler methods. The unbinder keeps its own references to those four clickable views so that
 * unbind can detach their listeners and null out both them and the window's fields.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.android.app.R;

public class BtShareWordLinkPopWindow$$ViewBinder<T extends BtShareWordLinkPopWindow> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The target field doubles as the bound flag: it holds the window while bindings are live and
   * becomes null once unbind has run.
   */
  protected static class InnerUnbinder<T extends BtShareWordLinkPopWindow> implements Unbinder {
    protected T target;

    private View shareQQView;
    private View sharePictureView;
    private View copyLinkView;
    private View moreView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The three platform buttons are only looked up and cast, with no listener and no kept
      // reference; the window attaches their shared click listener itself in its constructor.
      target.mShareFriends = finder.findRequiredViewAsType(source, R.id.share_friends, "field 'mShareFriends'", TextView.class);
      target.mShareWechat = finder.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", TextView.class);
      target.mShareWeibo = finder.findRequiredViewAsType(source, R.id.share_weibo, "field 'mShareWeibo'", TextView.class);
      // findRequiredView fails with the given description if the layout lacks the id; the same
      // view is then cast for the field and remembered so unbind can clear its listener.
      View view = finder.findRequiredView(source, R.id.share_qq, "field 'mShareQQ' and method 'shareToQQ'");
      target.mShareQQ = finder.castView(view, R.id.share_qq, "field 'mShareQQ'");
      shareQQView = view;
      // DebouncingOnClickListener drops further clicks that arrive in quick succession, so one tap
      // runs shareToQQ only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.shareToQQ();
        }
      });
      view = finder.findRequiredView(source, R.id.share_picture, "field 'mSharePicture' and method 'shareImg'");
      target.mSharePicture = finder.castView(view, R.id.share_picture, "field 'mSharePicture'");
      sharePictureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.shareImg();
        }
      });
      view = finder.findRequiredView(source, R.id.copy_link, "field 'mCopyLink' and method 'copyLink'");
      target.mCopyLink = finder.castView(view, R.id.copy_link, "field 'mCopyLink'");
      copyLinkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.copyLink();
        }
      });
      view = finder.findRequiredView(source, R.id.more, "field 'mMore' and method 'more'");
      target.mMore = finder.castView(view, R.id.more, "field 'mMore'");
      moreView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.more();
        }
      });
    }

    /**
     * Callers must unbind exactly once, because a second call finds target null and throws.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mShareFriends = null;
      target.mShareWechat = null;
      target.mShareWeibo = null;
      target.mShareQQ = null;
      target.mSharePicture = null;
      target.mCopyLink = null;
      target.mMore = null;

      // The listeners are removed before the references are dropped because each anonymous
      // listener captures the window, and the views would otherwise keep it reachable.
      shareQQView.setOnClickListener(null);
      shareQQView = null;
      sharePictureView.setOnClickListener(null);
      sharePictureView = null;
      copyLinkView.setOnClickListener(null);
      copyLinkView = null;
      moreView.setOnClickListener(null);
      moreView = null;

      this.target = null;
    }
  }
}
