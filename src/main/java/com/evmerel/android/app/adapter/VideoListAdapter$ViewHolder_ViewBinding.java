/*
 * Binds and unbinds the views of VideoListAdapter.ViewHolder: the constructor looks up each
 * annotated id in the item view and stores it, cast to the declared type, in the holder's field,
 * and unbind() clears them all. ButterKnife.bind(this, view) in the holder finds this class by its
 * name, so the name and the field list must stay in step with the holder's @BindView fields.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    // The holder is kept until unbind so the same fields can be cleared.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has another type, so a layout change that drops or retypes one of
    // these ids breaks holder creation.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.contentMask = Utils.findRequiredViewAsType(source, R.id.content_mask, "field 'contentMask'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'title'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.numberOfReads = Utils.findRequiredViewAsType(source, R.id.video_views, "field 'numberOfReads'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'time'", TextView.class);
    target.autoNext = Utils.findRequiredViewAsType(source, R.id.auto_next, "field 'autoNext'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", TextView.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.upvoted = Utils.findRequiredViewAsType(source, R.id.upvoted, "field 'upvoted'", ImageView.class);
    target.videoUpvote = Utils.findRequiredViewAsType(source, R.id.video_upvote, "field 'videoUpvote'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.videoComment = Utils.findRequiredViewAsType(source, R.id.video_comment, "field 'videoComment'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.timePublished = Utils.findRequiredViewAsType(source, R.id.time_published, "field 'timePublished'", TextView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect, "field 'collect'", ImageView.class);
    target.videoCollect = Utils.findRequiredViewAsType(source, R.id.video_collect, "field 'videoCollect'", TextView.class);
    // frameLayout is the slot that the adapter's shared player view is added to and removed from.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding is one-shot: target is cleared first, so a second call throws
    // IllegalStateException; then every bound field is nulled so the holder no longer references
    // its views.
    VideoListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.contentMask = null;
    target.title = null;
    target.play = null;
    target.numberOfReads = null;
    target.time = null;
    target.autoNext = null;
    target.main = null;
    target.link = null;
    target.avatar = null;
    target.name = null;
    target.upvoted = null;
    target.videoUpvote = null;
    target.comment = null;
    target.videoComment = null;
    target.share = null;
    target.webView = null;
    target.timePublished = null;
    target.collect = null;
    target.videoCollect = null;
    target.frameLayout = null;
  }
}
