/*
 * Binds the fragment_live_certification layout: a title bar, three TextBarView rows, a remark
 * EditText with a count label and a submit text, all under a RelativeLayout root. inflate produces
 * the view tree and passes its root to bind. bind resolves seven child ids in order and returns
 * the filled binding, or throws for the first id it cannot find. contentLayout and rootView end up
 * as the same view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TextBarView;
import com.evmerel.android.app.widget.TitleBarCommon;

public final class FragmentLiveCertificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextBarView idCard;

  @NonNull
  public final TextBarView message;

  @NonNull
  public final TextBarView name;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView remarkNum;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TitleBarCommon titleBar;

  private FragmentLiveCertificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextBarView idCard,
      @NonNull TextBarView message, @NonNull TextBarView name, @NonNull EditText remark,
      @NonNull TextView remarkNum, @NonNull TextView submit, @NonNull TitleBarCommon titleBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.idCard = idCard;
    this.message = message;
    this.name = name;
    this.remark = remark;
    this.remarkNum = remarkNum;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params during inflation, while attaching is done by addView below.
    // That call requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveCertificationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      // The root doubles as the content layout. This cast throws ClassCastException before any
      // lookup if the root is of another type.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.id_card;
      TextBarView idCard = ViewBindings.findChildViewById(rootView, id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.message;
      TextBarView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextBarView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remark_num;
      TextView remarkNum = ViewBindings.findChildViewById(rootView, id);
      if (remarkNum == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The titlebar id is checked last, so it is reported only when all six earlier views were
      // found.
      id = R.id.titlebar;
      TitleBarCommon titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new FragmentLiveCertificationBinding((RelativeLayout) rootView, contentLayout, idCard,
          message, name, remark, remarkNum, submit, titleBar);
    }
    // getResourceName turns the failing id into a full resource name, so the message names the
    // missing view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
