/*
 * Wires the two annotated TextViews of CombinationFragment. The constructor finds each view, casts
 * it into the fragment's field and sets a click listener that calls the matching handler. unbind
 * reverses this by clearing the fields and detaching both listeners. The views are kept here so
 * that unbind can reach them.
 */
package com.evmerel.android.app.account.fragment;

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
    // findRequiredView throws when the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.id_businessvalue, "field 'businessValueText' and method 'click'");
    target.businessValueText = Utils.castView(view, R.id.id_businessvalue, "field 'businessValueText'", TextView.class);
    businessValueView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click();
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tmt, "field 'tmtText' and method 'tmtClick'");
    target.tmtText = Utils.castView(view, R.id.id_tmt, "field 'tmtText'", TextView.class);
    tmtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.tmtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CombinationFragment target = this.target;
    // The first call nulls target, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessValueText = null;
    target.tmtText = null;

    businessValueView.setOnClickListener(null);
    businessValueView = null;
    tmtView.setOnClickListener(null);
    tmtView = null;
  }
}
