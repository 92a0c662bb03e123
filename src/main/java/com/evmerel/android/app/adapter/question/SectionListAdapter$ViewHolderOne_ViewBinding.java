/*
 * Looks up the cover image, its overlay image and the read-count text of a SectionListAdapter
 * course holder, and clears those fields on unbind. ButterKnife.bind finds this class by the
 * holder's class name.
 */
package com.evmerel.android.app.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class SectionListAdapter$ViewHolderOne_ViewBinding implements Unbinder {
  private SectionListAdapter.ViewHolderOne target;

  @UiThread
  public SectionListAdapter$ViewHolderOne_ViewBinding(SectionListAdapter.ViewHolderOne target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // fails as soon as the holder is created.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.id_course_img, "field 'mImg'", ImageView.class);
    target.mImgMeng = Utils.findRequiredViewAsType(source, R.id.id_course_img_meng, "field 'mImgMeng'", ImageView.class);
    target.mNumRead = Utils.findRequiredViewAsType(source, R.id.id_num_read, "field 'mNumRead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionListAdapter.ViewHolderOne target = this.target;
    // Unbinding twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mImgMeng = null;
    target.mNumRead = null;
  }
}
