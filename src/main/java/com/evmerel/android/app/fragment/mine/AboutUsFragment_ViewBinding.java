/*
 * Connects an AboutUsFragment to its inflated layout. The constructor fills the fragment's title
 * and version text fields and wires clicks on six views to the fragment's back, introduce, notice,
 * advertising, join-us and putOnRecode methods. Each clicked view is kept in a field so that
 * unbind can later detach its listener and drop the reference. unbind succeeds only once per
 * binding; a second call throws.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a repeated unbind is detected.
   */
  private AboutUsFragment target;
  
  private View viewBack;
  
  private View viewPutOnRecode;
  
  private View viewIntroduce;
  
  private View viewNotice;
  
  private View viewAdvertising;
  
  private View viewJoinUs;
  
  @UiThread
  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;
    View view;
    // The quoted description only appears in the exception raised when the id is absent from
    // source. A layout that lacks any of these ids therefore fails when binding, not at the first
    // click.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'mVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'clickBack'");
    this.viewBack = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, so a quick
    // double tap calls clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.clickBack();
          }
        });
    view = Utils.findRequiredView(source, R.id.about_introduce_us, "method 'introduce'");
    this.viewIntroduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.introduce();
          }
        });
    view = Utils.findRequiredView(source, R.id.about_notice, "method 'notice'");
    this.viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.notice();
          }
        });
    view = Utils.findRequiredView(source, R.id.about_advertising, "method 'advertising'");
    this.viewAdvertising = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.advertising();
          }
        });
    view = Utils.findRequiredView(source, R.id.about_join_us, "method 'joinUs'");
    this.viewJoinUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.joinUs();
          }
        });
    view = Utils.findRequiredView(source, R.id.put_on_recode, "method 'putOnRecode'");
    this.viewPutOnRecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.putOnRecode();
          }
        });
  }
  
  @Override
  public void unbind() {
    // The target is read into a local before the null check so the field can be cleared first
    // while the fragment's fields are still reset through the local.
    AboutUsFragment aboutUsFragment = this.target;
    if (aboutUsFragment != null) {
      this.target = null;
      aboutUsFragment.mTitle = null;
      aboutUsFragment.mVersion = null;
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      this.viewIntroduce.setOnClickListener(null);
      this.viewIntroduce = null;
      this.viewNotice.setOnClickListener(null);
      this.viewNotice = null;
      this.viewAdvertising.setOnClickListener(null);
      this.viewAdvertising = null;
      this.viewJoinUs.setOnClickListener(null);
      this.viewJoinUs = null;
      this.viewPutOnRecode.setOnClickListener(null);
      this.viewPutOnRecode = null;
      return;
    } 
    // Reached when target is already null, meaning unbind was called earlier on this instance.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
