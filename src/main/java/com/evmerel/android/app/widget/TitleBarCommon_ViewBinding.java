/*
 * Binds a TitleBarCommon's image, text, title and divider fields to views found in a source view,
 * and wires their clicks. The left image and left text both call clickLeftPart, and both right
 * views call clickRightPart, each through a debouncing listener. The clickable views are kept here
 * so unbind can detach their listeners, and unbind may run only once.
 */
package com.evmerel.android.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public final class TitleBarCommon_ViewBinding implements Unbinder {
  private TitleBarCommon target;

  private View viewLeftImg;

  private View viewRightImg;

  private View viewLeftText;

  private View viewRightText;

  @UiThread
  public TitleBarCommon_ViewBinding(TitleBarCommon target) {
    // The title bar itself serves as the view tree searched for its children.
    this(target, target);
  }

  @UiThread
  public TitleBarCommon_ViewBinding(final TitleBarCommon target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method in the exception raised when the id is
    // absent; castView does the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.left_img, "field 'leftImg' and method 'clickLeftPart'");
    target.leftImg = Utils.castView(view, R.id.left_img, "field 'leftImg'", ImageView.class);
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLeftPart();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_img, "field 'rightImg' and method 'clickRightPart'");
    target.rightImg = Utils.castView(view, R.id.right_img, "field 'rightImg'", ImageView.class);
    viewRightImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRightPart();
      }
    });
    // The title and bottom line have no click handler, so no view reference is kept for them.
    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'headerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_text, "field 'leftText' and method 'clickLeftPart'");
    target.leftText = Utils.castView(view, R.id.left_text, "field 'leftText'", TextView.class);
    viewLeftText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLeftPart();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'rightText' and method 'clickRightPart'");
    target.rightText = Utils.castView(view, R.id.right_text, "field 'rightText'", TextView.class);
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRightPart();
      }
    });
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    TitleBarCommon target = this.target;
    // target is nulled first, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImg = null;
    target.rightImg = null;
    target.headerTitle = null;
    target.leftText = null;
    target.rightText = null;
    target.bottomLine = null;

    // Listeners are removed from the stored views because the anonymous listeners capture target
    // and would otherwise keep it reachable.
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;
    viewRightImg.setOnClickListener(null);
    viewRightImg = null;
    viewLeftText.setOnClickListener(null);
    viewLeftText = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
  }
}
