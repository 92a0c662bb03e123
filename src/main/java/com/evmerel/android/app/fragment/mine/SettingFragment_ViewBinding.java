/*
 * Connects SettingFragment to its inflated layout by resource id. It assigns the fragment's view
 * fields and attaches a debounced click listener for each handler method. The constructor does all
 * the lookups at once and needs the view tree that holds these ids. unbind reverses this by
 * clearing the fields and listeners, and it may run only once.
 */
package com.evmerel.android.app.fragment.mine;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ShSwitchView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind call is detected.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.img_download, "field 'mImgDownload'", ShSwitchView.class);
    target.mCleanData = Utils.findRequiredViewAsType(source, R.id.clean_data, "field 'mCleanData'", TextView.class);
    // A view that backs both a field and a handler is looked up once, cast for the field, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.quit, "field 'mQuit' and method 'quit'");
    target.mQuit = Utils.castView(view, R.id.quit, "field 'mQuit'", TextView.class);
    // Each clickable view is kept in its own field so that unbind can remove its listener later.
    view2 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quit();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "field 'userAgreement' and method 'clickUserAgreement'");
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_privacy, "field 'userPrivacy' and method 'clickUserPrivacy'");
    target.userPrivacy = Utils.castView(view, R.id.user_privacy, "field 'userPrivacy'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUserPrivacy();
      }
    });
    // From here on, each view has only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.info_setting, "method 'infoSetting'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "method 'cleanCache'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.score_for_us, "method 'scoreForUs'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scoreForUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_to_friends, "method 'recommendToFriends'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recommendToFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.night_mode_setting, "method 'nightModeSetting'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nightModeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'update'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are set to null so the fragment no longer holds views from the
    // unbound layout.
    target.mTitle = null;
    target.mSeekBar = null;
    target.mImgDownload = null;
    target.mCleanData = null;
    target.mQuit = null;
    target.userAgreement = null;
    target.userPrivacy = null;

    // Each listener is removed, dropping its reference to the fragment, before the stored view is
    // released.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
  }

  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;
  private View view8;
  private View view9;
  private View view10;
  private View view11;
  private View view12;
}
