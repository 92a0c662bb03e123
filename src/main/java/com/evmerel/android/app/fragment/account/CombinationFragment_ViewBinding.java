/*
 * Binds CombinationFragment's tv_business_value and tv_tmt views to its businessValueText and
 * tmtText fields, and routes their clicks to click and tmtClick. Both views are required and must
 * be TextViews. unbind clears the fields and listeners and can be called only once.
 */
package com.evmerel.android.app.fragment.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

public class CombinationFragment_ViewBinding implements Unbinder {
  private CombinationFragment target;

  private View businessValueView;

  private View tmtView;

  @UiThread
  public CombinationFragment_ViewBinding(final CombinationFragment target, View source) {
    this.target = target;

    View view;
    // Each view is found once and serves as both a field and a click target; castView then checks
    // the TextView type.
    view = Utils.findRequiredView(source, R.id.tv_business_value, "field 'businessValueText' and method 'click'");
    target.businessValueText = Utils.castView(view, R.id.tv_business_value, "field 'businessValueText'", TextView.class);
    businessValueView = view;
    // Debouncing drops rapid repeat taps before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tmt, "field 'tmtText' and method 'tmtClick'");
    target.tmtText = Utils.castView(view, R.id.tv_tmt, "field 'tmtText'", TextView.class);
    tmtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tmtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CombinationFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessValueText = null;
    target.tmtText = null;

    // Listeners are removed so the views stop referencing the fragment.
    businessValueView.setOnClickListener(null);
    businessValueView = null;
    tmtView.setOnClickListener(null);
    tmtView = null;
  }
}
