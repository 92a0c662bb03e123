// ButterKnife 10 binding of SpecialTagRelatedAllFragment, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.fragment.tag;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;

public class SpecialTagRelatedAllFragment_ViewBinding implements Unbinder {
  private SpecialTagRelatedAllFragment target;

  @UiThread
  public SpecialTagRelatedAllFragment_ViewBinding(final SpecialTagRelatedAllFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialTagRelatedAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
