/*
 * Binds a RelativeLayout tree of form widgets: TextBarView rows, several ImageViews and TextViews,
 * an EditText, a ScrollView and a Barrier. The title bar is held as a nested
 * TitlebarAccountBinding. inflate hands the tree to bind, which looks the IDs up in alphabetical
 * order and builds the title bar's binding last, so the instance exists only when every lookup and
 * the nested bind have succeeded. All fields are final, so the binding always refers to the views
 * found at bind time.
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
 * Binding for R.layout.fragment_profession_certification. bind rejects the tree if any of its
 * nineteen IDs is missing, so every field is non-null; titleBar is a nested binding over the title
 * bar's view.
 */
public final class FragmentProfessionCertificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Barrier is a ConstraintLayout helper view, yet bind looks it up like any other child, so a
   * view with this ID must exist below the root.
   */
  @NonNull
  public final Barrier barrierImg;

  @NonNull
  public final TextBarView certificationIdentity;

  @NonNull
  public final TextBarView certificationName;

  @NonNull
  public final TextView certificationNameExplain;

  @NonNull
  public final TextBarView certificationPosition;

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
  public final TextBarView professionName;

  /**
   * The only EditText among the fields. bind assigns the lookup to an EditText local, so a plain
   * TextView under this ID throws ClassCastException there.
   */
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
   * Holds the nested binding object rather than the View that bind found for title_bar.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  /**
   * Private, so instances come only from bind. It stores the arguments without checking them.
   */
  private FragmentProfessionCertificationBinding(@NonNull RelativeLayout rootView,
      @NonNull Barrier barrierImg, @NonNull TextBarView certificationIdentity,
      @NonNull TextBarView certificationName, @NonNull TextView certificationNameExplain,
      @NonNull TextBarView certificationPosition, @NonNull LinearLayout container,
      @NonNull ImageView img, @NonNull ImageView imgClose, @NonNull TextView imgExplain,
      @NonNull ImageView imgUpload, @NonNull TextView label,
      @NonNull TextView labelCertificationFinish, @NonNull TextBarView professionName,
      @NonNull EditText remark, @NonNull LinearLayout remarkLayout, @NonNull TextView remarkNum,
      @NonNull ScrollView scrollView, @NonNull TextView submit,
      @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.barrierImg = barrierImg;
    this.certificationIdentity = certificationIdentity;
    this.certificationName = certificationName;
    this.certificationNameExplain = certificationNameExplain;
    this.certificationPosition = certificationPosition;
    this.container = container;
    this.img = img;
    this.imgClose = imgClose;
    this.imgExplain = imgExplain;
    this.imgUpload = imgUpload;
    this.label = label;
    this.labelCertificationFinish = labelCertificationFinish;
    this.professionName = professionName;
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
  public static FragmentProfessionCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfessionCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, because attaching is left to the addView below. A
    // true attachToParent with a null parent throws NullPointerException there, before bind runs.
    View root = inflater.inflate(R.layout.fragment_profession_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a tree with a missing child may already sit in the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static FragmentProfessionCertificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The order of checks decides only which ID is reported. If img and submit were both absent,
    // the loop breaks at img and submit is never looked up.
    missingId: {
      id = R.id.barrier_img;
      // The generic lookup result is cast to Barrier at this assignment, so a view of another
      // class under this ID throws ClassCastException instead of breaking out.
      Barrier barrierImg = ViewBindings.findChildViewById(rootView, id);
      if (barrierImg == null) {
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

      id = R.id.certification_position;
      TextBarView certificationPosition = ViewBindings.findChildViewById(rootView, id);
      if (certificationPosition == null) {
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

      id = R.id.profession_name;
      TextBarView professionName = ViewBindings.findChildViewById(rootView, id);
      if (professionName == null) {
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
      // Taken as a plain View because the nested binding, not this class, works out the title
      // bar's own type and children.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs only after all eighteen other lookups succeed, so any failure inside the nested bind
      // appears only once the rest of the tree has passed. An exception from it stops this
      // instance from being built.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      // The cast assumes the inflated root is a RelativeLayout; another root type throws
      // ClassCastException here.
      return new FragmentProfessionCertificationBinding((RelativeLayout) rootView, barrierImg,
          certificationIdentity, certificationName, certificationNameExplain, certificationPosition,
          container, img, imgClose, imgExplain, imgUpload, label, labelCertificationFinish,
          professionName, remark, remarkLayout, remarkNum, scrollView, submit, binding_titleBar);
    }
    // getResourceName turns the failed ID into its full package:type/entry name for the message
    // that follows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
