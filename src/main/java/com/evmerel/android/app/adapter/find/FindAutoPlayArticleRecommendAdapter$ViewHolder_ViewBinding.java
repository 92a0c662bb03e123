/*
 * Binds the five view fields of an article recommend row holder to the views in its layout. It
 * fails at once if any id is missing or has the wrong view type. unbind nulls those fields so the
 * holder no longer references the views.
 */
package com.evmerel.android.app.adapter.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class FindAutoPlayArticleRecommendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FindAutoPlayArticleRecommendAdapter.ViewHolder target;

  @UiThread
  public FindAutoPlayArticleRecommendAdapter$ViewHolder_ViewBinding(
      FindAutoPlayArticleRecommendAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or has the wrong type, and puts the
    // quoted field name in the error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.numberOfView = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.number_of_view, "field 'numberOfView'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.play, "field 'play'", ImageView.class);
    target.tag = Utils.findRequiredViewAsType(source, com.evmerel.android.app.R.id.tag, "field 'tag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindAutoPlayArticleRecommendAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.numberOfView = null;
    target.title = null;
    target.play = null;
    target.tag = null;
  }
}
