/*
 * Gives typed, non-null references to the views of the fragment_interested_certification layout so
 * callers need no findViewById calls of their own. Callers can use inflate, which inflates the
 * layout without attaching it, optionally adds it to a parent, and then hands the root to bind.
 * Callers can also call bind directly on an already inflated root. bind resolves every required
 * child by id, delegates the included title bar to TitlebarAccountBinding.bind, and builds the
 * instance only when every lookup succeeded. getRoot then exposes the root so a fragment can
 * return it from its view-creation callback.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TextBarView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every public field is therefore set to a view that was actually found in the layout.
 */
public final class FragmentInterestedCertificationBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Barrier barrierImg;

  @NonNull
  public final TextBarView certificationField;

  @NonNull
  public final TextBarView certificationIdentity;

  @NonNull
  public final TextBarView certificationName;

  @NonNull
  public final TextView certificationNameExplain;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView imgExplain;

  @NonNull
  public final ImageView imgUpload;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelCertificationFinish;

  @NonNull
  public final EditText remark;

  @NonNull
  public final LinearLayout remarkLayout;

  @NonNull
  public final TextView remarkNum;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView submit;

  /**
   * A nested binding rather than a View, since the title bar is its own layout; its child views
   * are read through TitlebarAccountBinding's fields.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  private FragmentInterestedCertificationBinding(@NonNull RelativeLayout rootView,
      @NonNull Barrier barrierImg, @NonNull TextBarView certificationField,
      @NonNull TextBarView certificationIdentity, @NonNull TextBarView certificationName,
      @NonNull TextView certificationNameExplain, @NonNull LinearLayout container,
      @NonNull ImageView img, @NonNull ImageView imgClose, @NonNull TextView imgExplain,
      @NonNull ImageView imgUpload, @NonNull TextView label,
      @NonNull TextView labelCertificationFinish, @NonNull EditText remark,
      @NonNull LinearLayout remarkLayout, @NonNull TextView remarkNum,
      @NonNull ScrollView scrollView, @NonNull TextView submit, @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.barrierImg = barrierImg;
    this.certificationField = certificationField;
    this.certificationIdentity = certificationIdentity;
    this.certificationName = certificationName;
    this.certificationNameExplain = certificationNameExplain;
    this.container = container;
    this.img = img;
    this.imgClose = imgClose;
    this.imgExplain = imgExplain;
    this.imgUpload = imgUpload;
    this.label = label;
    this.labelCertificationFinish = labelCertificationFinish;
    this.remark = remark;
    this.remarkLayout = remarkLayout;
    this.remarkNum = remarkNum;
    this.scrollView = scrollView;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestedCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params generated from a parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestedCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. That way the returned
    // view is the layout's own root, not the parent, which bind needs. If attachToParent is true
    // while parent is null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_interested_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestedCertificationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A labelled block replaces nested ifs. Each failed lookup breaks out while id still holds the
    // id that failed. The success path returns from inside the block, so reaching the code after
    // it always means some view was missing.
    missingId: {
      id = R.id.barrier_img;
      // findChildViewById searches among the root's children and their descendants. The order of
      // these lookups only decides which missing id is reported when several are absent.
      Barrier barrierImg = ViewBindings.findChildViewById(rootView, id);
      if (barrierImg == null) {
        break missingId;
      }

      id = R.id.certification_field;
      TextBarView certificationField = ViewBindings.findChildViewById(rootView, id);
      if (certificationField == null) {
        break missingId;
      }

      id = R.id.certification_identity;
      TextBarView certificationIdentity = ViewBindings.findChildViewById(rootView, id);
      if (certificationIdentity == null) {
        break missingId;
      }

      id = R.id.certification_name;
      TextBarView certificationName = ViewBindings.findChildViewById(rootView, id);
      if (certificationName == null) {
        break missingId;
      }

      id = R.id.certification_name_explain;
      TextView certificationNameExplain = ViewBindings.findChildViewById(rootView, id);
      if (certificationNameExplain == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_explain;
      TextView imgExplain = ViewBindings.findChildViewById(rootView, id);
      if (imgExplain == null) {
        break missingId;
      }

      id = R.id.img_upload;
      ImageView imgUpload = ViewBindings.findChildViewById(rootView, id);
      if (imgUpload == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_certification_finish;
      TextView labelCertificationFinish = ViewBindings.findChildViewById(rootView, id);
      if (labelCertificationFinish == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.remark_layout;
      LinearLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = R.id.remark_num;
      TextView remarkNum = ViewBindings.findChildViewById(rootView, id);
      if (remarkNum == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View because it is the root of an included layout.
      // TitlebarAccountBinding.bind then performs its own lookups and may fail on its own children
      // with its own exception.
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      TitlebarAccountBinding titleBar = TitlebarAccountBinding.bind(titleBarView);

      // Assumes the layout's root is a RelativeLayout. A different root type would throw
      // ClassCastException here, and only after all child lookups had passed.
      return new FragmentInterestedCertificationBinding((RelativeLayout) rootView, barrierImg,
          certificationField, certificationIdentity, certificationName, certificationNameExplain,
          container, img, imgClose, imgExplain, imgUpload, label, labelCertificationFinish, remark,
          remarkLayout, remarkNum, scrollView, submit, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example a package
    // name followed by ":id/submit", so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals that the layout and this binding disagree. Catching it does
    // not make the binding usable, since no instance is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
