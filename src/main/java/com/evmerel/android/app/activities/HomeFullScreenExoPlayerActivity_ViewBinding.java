// ButterKnife 10 binding of HomeFullScreenExoPlayerActivity, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.activities;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.MyPlayerView;

public class HomeFullScreenExoPlayerActivity_ViewBinding implements Unbinder {
  private HomeFullScreenExoPlayerActivity target;

  @UiThread
  public HomeFullScreenExoPlayerActivity_ViewBinding(final HomeFullScreenExoPlayerActivity target, View source) {
    this.target = target;

    target.playView = Utils.findRequiredViewAsType(source, R.id.playView, "field 'playView'", MyPlayerView.class);
    target.fragmentContainer1 = Utils.findRequiredViewAsType(source, R.id.fragment_container1, "field 'fragmentContainer1'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFullScreenExoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playView = null;
    target.fragmentContainer1 = null;
  }
}
