// ButterKnife 10 binding of InterestAdapter.InterestViewHolder, written for this project in the form the ButterKnife
// annotation processor gives: it finds the @BindView views and wires the @OnClick methods.
package com.evmerel.android.app.adapter.identityandinterest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmerel.android.app.R;

/**
 * Binds the five views of an InterestAdapter.InterestViewHolder from its item view: image, title,
 * subscribe count, check tag and image text. It clears them in unbind.
 */
public class InterestAdapter$InterestViewHolder_ViewBinding implements Unbinder {
  private InterestAdapter.InterestViewHolder target;

  @UiThread
  public InterestAdapter$InterestViewHolder_ViewBinding(final InterestAdapter.InterestViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, makes the constructor
    // throw, and the quoted field name appears in that message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subscribeNum = Utils.findRequiredViewAsType(source, R.id.subscribe_num, "field 'subscribeNum'", TextView.class);
    target.checkTag = Utils.findRequiredViewAsType(source, R.id.check_tag, "field 'checkTag'", ImageView.class);
    target.imageText = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'imageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestAdapter.InterestViewHolder target = this.target;
    // unbind may run once. target is nulled before the view fields, so a second call finds null
    // and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subscribeNum = null;
    target.checkTag = null;
    target.imageText = null;
  }
}
