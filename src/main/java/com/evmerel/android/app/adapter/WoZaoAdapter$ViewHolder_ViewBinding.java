/*
 * Fills the seven view fields of a product row holder from the row's layout when constructed, and
 * sets them back to null on unbind. Each lookup goes through findRequiredViewAsType, which throws
 * when the id is absent or the view is of another class, naming the field in its message. The
 * binding holds the target until unbind, which may be called only once.
 */
package com.evmerel.android.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmerel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class WoZaoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WoZaoAdapter.ViewHolder target;

  @UiThread
  public WoZaoAdapter$ViewHolder_ViewBinding(WoZaoAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image view must be a RoundedImageView, not just any ImageView, or the typed lookup
    // fails.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.financing_intention = Utils.findRequiredViewAsType(source, R.id.financing_intention, "field 'financing_intention'", TextView.class);
    target.number_of_hot = Utils.findRequiredViewAsType(source, R.id.number_of_hot, "field 'number_of_hot'", TextView.class);
    target.is_recommend = Utils.findRequiredViewAsType(source, R.id.is_recommend, "field 'is_recommend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WoZaoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.description = null;
    target.time = null;
    target.financing_intention = null;
    target.number_of_hot = null;
    target.is_recommend = null;
  }
}
