/*
 * Binds the recyclerview and loading views of a SevenHotInvestorFragment2 into its mRecyclerView
 * and mMkLoader fields, and clears them again on unbind.
 */
package com.evmerel.android.app.fragment.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.tuyenmonkey.mkloader.MKLoader;

public class SevenHotInvestorFragment2_ViewBinding implements Unbinder {
  private SevenHotInvestorFragment2 target;

  /**
   * Each lookup throws IllegalStateException if source lacks the id or the view has another type.
   */
  public SevenHotInvestorFragment2_ViewBinding(SevenHotInvestorFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mMkLoader = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mMkLoader'", MKLoader.class);
  }

  @Override
  public void unbind() {
    SevenHotInvestorFragment2 target = this.target;
    // target is nulled before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mMkLoader = null;
  }
}
