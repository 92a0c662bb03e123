/*
 * Fills the three view fields of ProgressbarModel's holder from its item view and clears them on
 * unbind. Each lookup checks that the id exists and casts the view to the given class, so a layout
 * missing an id or holding a different view type fails at construction. Calling unbind twice
 * throws IllegalStateException.
 */
package com.evmerel.android.app.autotype.models.article;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProgressbarModel$ProgressBarViewHolderInModel_ViewBinding implements Unbinder {
  private ProgressbarModel.ProgressBarViewHolderInModel target;

  @UiThread
  public ProgressbarModel$ProgressBarViewHolderInModel_ViewBinding(
      ProgressbarModel.ProgressBarViewHolderInModel target, View source) {
    this.target = target;

    // The progressBar field maps to the pulldown_footer_loading view.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pulldown_footer_loading, "field 'progressBar'", MaterialProgressBar.class);
    target.loadAll = Utils.findRequiredViewAsType(source, R.id.load_all, "field 'loadAll'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are nulled.
    ProgressbarModel.ProgressBarViewHolderInModel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.loadAll = null;
    target.container = null;
  }
}
