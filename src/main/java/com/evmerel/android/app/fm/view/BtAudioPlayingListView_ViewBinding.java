/*
 * Binds the list view's recycler, order text and arrow image children to fields of a
 * BtAudioPlayingListView and clears them again on unbind. Each lookup is optional, so a missing
 * view leaves its field null. Unbind may run only once.
 */
package com.evmerel.android.app.fm.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public final class BtAudioPlayingListView_ViewBinding implements Unbinder {
  private BtAudioPlayingListView target;

  @UiThread
  public BtAudioPlayingListView_ViewBinding(BtAudioPlayingListView target) {
    // Uses the target itself as the root to search for child views.
    this(target, target);
  }

  @UiThread
  public BtAudioPlayingListView_ViewBinding(BtAudioPlayingListView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", LFRecyclerView.class);
    target.mOrder = Utils.findOptionalViewAsType(source, R.id.order, "field 'mOrder'", TextView.class);
    target.arrowImage = Utils.findOptionalViewAsType(source, R.id.arrow_image, "field 'arrowImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BtAudioPlayingListView target = this.target;
    // Clearing the reference first makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mOrder = null;
    target.arrowImage = null;
  }
}
