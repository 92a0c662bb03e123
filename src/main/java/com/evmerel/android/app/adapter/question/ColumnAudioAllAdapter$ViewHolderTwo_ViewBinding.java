/*
 * Binds the eight views of ColumnAudioAllAdapter.ViewHolderTwo by id when constructed and sets
 * them back to null on unbind. These are the cover, title, play count, author, both prices, time
 * and bought badge. The binding holds the holder only between those two calls.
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

public class ColumnAudioAllAdapter$ViewHolderTwo_ViewBinding implements Unbinder {
  private ColumnAudioAllAdapter.ViewHolderTwo target;

  @UiThread
  public ColumnAudioAllAdapter$ViewHolderTwo_ViewBinding(ColumnAudioAllAdapter.ViewHolderTwo target,
      View source) {
    this.target = target;

    // mImg and mTitle use the same ids as the header row's binding, so both row layouts must
    // declare image and id_title.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImg'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.id_title, "field 'mTitle'", TextView.class);
    target.mNumPlay = Utils.findRequiredViewAsType(source, R.id.id_num_play, "field 'mNumPlay'", TextView.class);
    target.mAuthorName = Utils.findRequiredViewAsType(source, R.id.id_author_name, "field 'mAuthorName'", TextView.class);
    target.mGeneralPrice = Utils.findRequiredViewAsType(source, R.id.id_general_price, "field 'mGeneralPrice'", TextView.class);
    target.mProPrice = Utils.findRequiredViewAsType(source, R.id.id_pro_price, "field 'mProPrice'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'mTime'", TextView.class);
    // mBought must be an ImageView while the price fields beside it are TextViews; a type mismatch
    // in the layout throws at construction.
    target.mBought = Utils.findRequiredViewAsType(source, R.id.bought, "field 'mBought'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAudioAllAdapter.ViewHolderTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw rather than silently nulling
    // them twice.
    this.target = null;

    target.mImg = null;
    target.mTitle = null;
    target.mNumPlay = null;
    target.mAuthorName = null;
    target.mGeneralPrice = null;
    target.mProPrice = null;
    target.mTime = null;
    target.mBought = null;
  }
}
