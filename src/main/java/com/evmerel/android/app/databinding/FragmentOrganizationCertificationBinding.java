/*
 * Gives typed access to the views of the fragment_organization_certification layout, whose root is
 * a RelativeLayout. The inflate overloads create the tree and hand its root to bind. bind looks up
 * twenty-five ids in a fixed order. Twenty-four of them become plain view fields. The title_bar
 * view is wrapped in its own TitlebarAccountBinding, so the title bar's children are reached
 * through that nested binding. The binding is built only when every lookup succeeds; otherwise the
 * first id not found is reported in a NullPointerException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.TextBarView;

public final class FragmentOrganizationCertificationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to RelativeLayout, so the layout's top-level
   * element must have that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each view field is set once from the id of the matching name in bind. Each is non-null once
   * the binding exists and is never reassigned.
   */
  @NonNull
  public final TextView businessLicenseExample;

  @NonNull
  public final TextView businessLicenseExplain;

  @NonNull
  public final ImageView businessLicenseImg;

  @NonNull
  public final ImageView businessLicenseImgClose;

  @NonNull
  public final ImageView businessLicenseUpload;

  @NonNull
  public final TextBarView certificationName;

  @NonNull
  public final TextView certificationNameExplain;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView explain;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgUpload;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelCertificationFinish;

  @NonNull
  public final TextBarView operatorName;

  @NonNull
  public final TextBarView operatorPhone;

  @NonNull
  public final TextBarView organizationArea;

  @NonNull
  public final TextBarView organizationCode;

  @NonNull
  public final TextBarView organizationName;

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
   * Unlike the other fields, this holds a binding, not a view. It is the nested binding built in
   * bind from the view found under title_bar, and the title bar's children are reached through it.
   */
  @NonNull
  public final TitlebarAccountBinding titleBar;

  /**
   * Private, so bind is the only source of instances. The constructor only stores the references
   * bind has already checked.
   */
  private FragmentOrganizationCertificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView businessLicenseExample, @NonNull TextView businessLicenseExplain,
      @NonNull ImageView businessLicenseImg, @NonNull ImageView businessLicenseImgClose,
      @NonNull ImageView businessLicenseUpload, @NonNull TextBarView certificationName,
      @NonNull TextView certificationNameExplain, @NonNull LinearLayout container,
      @NonNull TextView explain, @NonNull ImageView img, @NonNull ImageView imgClose,
      @NonNull ImageView imgUpload, @NonNull TextView label,
      @NonNull TextView labelCertificationFinish, @NonNull TextBarView operatorName,
      @NonNull TextBarView operatorPhone, @NonNull TextBarView organizationArea,
      @NonNull TextBarView organizationCode, @NonNull TextBarView organizationName,
      @NonNull EditText remark, @NonNull LinearLayout remarkLayout, @NonNull TextView remarkNum,
      @NonNull ScrollView scrollView, @NonNull TextView submit,
      @NonNull TitlebarAccountBinding titleBar) {
    this.rootView = rootView;
    this.businessLicenseExample = businessLicenseExample;
    this.businessLicenseExplain = businessLicenseExplain;
    this.businessLicenseImg = businessLicenseImg;
    this.businessLicenseImgClose = businessLicenseImgClose;
    this.businessLicenseUpload = businessLicenseUpload;
    this.certificationName = certificationName;
    this.certificationNameExplain = certificationNameExplain;
    this.container = container;
    this.explain = explain;
    this.img = img;
    this.imgClose = imgClose;
    this.imgUpload = imgUpload;
    this.label = label;
    this.labelCertificationFinish = labelCertificationFinish;
    this.operatorName = operatorName;
    this.operatorPhone = operatorPhone;
    this.organizationArea = organizationArea;
    this.organizationCode = organizationCode;
    this.organizationName = organizationName;
    this.remark = remark;
    this.remarkLayout = remarkLayout;
    this.remarkNum = remarkNum;
    this.scrollView = scrollView;
    this.submit = submit;
    this.titleBar = titleBar;
  }

  /**
   * Returns the root that bind received, typed as RelativeLayout through the covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. The root gets no parent layout params and is not attached, so the
   * caller places getRoot() itself.
   */
  @NonNull
  public static FragmentOrganizationCertificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrganizationCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent is passed only so the root's layout_ attributes become
    // layout params for that parent.
    View root = inflater.inflate(R.layout.fragment_organization_certification, parent, false);
    // Attaching is done by hand, so parent must be non-null whenever attachToParent is true; a
    // null parent throws NullPointerException before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrganizationCertificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; its id is reported below.
    int id;
    // When several ids are missing, only the first in this order is reported. For example, with
    // both business_license_example and title_bar absent, the exception names
    // business_license_example. title_bar is looked up last, so its nested binding is built only
    // after every other child was found.
    missingId: {
      id = R.id.business_license_example;
      // Each lookup converts its result to the declared type with an unchecked generic cast at the
      // assignment. A view of another class under the id throws ClassCastException instead of
      // counting as missing.
      TextView businessLicenseExample = ViewBindings.findChildViewById(rootView, id);
      if (businessLicenseExample == null) {
        break missingId;
      }

      id = R.id.business_license_explain;
      TextView businessLicenseExplain = ViewBindings.findChildViewById(rootView, id);
      if (businessLicenseExplain == null) {
        break missingId;
      }

      id = R.id.business_license_img;
      ImageView businessLicenseImg = ViewBindings.findChildViewById(rootView, id);
      if (businessLicenseImg == null) {
        break missingId;
      }

      id = R.id.business_license_img_close;
      ImageView businessLicenseImgClose = ViewBindings.findChildViewById(rootView, id);
      if (businessLicenseImgClose == null) {
        break missingId;
      }

      id = R.id.business_license_upload;
      ImageView businessLicenseUpload = ViewBindings.findChildViewById(rootView, id);
      if (businessLicenseUpload == null) {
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

      id = R.id.explain;
      TextView explain = ViewBindings.findChildViewById(rootView, id);
      if (explain == null) {
        break missingId;
      }

      // img, img_close and img_upload are separate ids from the business_license_* ones, so both
      // groups must exist in the layout for bind to succeed.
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

      id = R.id.operator_name;
      TextBarView operatorName = ViewBindings.findChildViewById(rootView, id);
      if (operatorName == null) {
        break missingId;
      }

      id = R.id.operator_phone;
      TextBarView operatorPhone = ViewBindings.findChildViewById(rootView, id);
      if (operatorPhone == null) {
        break missingId;
      }

      id = R.id.organization_area;
      TextBarView organizationArea = ViewBindings.findChildViewById(rootView, id);
      if (organizationArea == null) {
        break missingId;
      }

      id = R.id.organization_code;
      TextBarView organizationCode = ViewBindings.findChildViewById(rootView, id);
      if (organizationCode == null) {
        break missingId;
      }

      id = R.id.organization_name;
      TextBarView organizationName = ViewBindings.findChildViewById(rootView, id);
      if (organizationName == null) {
        break missingId;
      }

      id = R.id.remark;
      // The declared type is EditText, so the view under remark must be an EditText or a subclass
      // of it.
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
      // Fetched as a plain View, so only its presence is checked here; what lies under it is left
      // to TitlebarAccountBinding.bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // This runs before the constructor, so any exception from the nested bind propagates out of
      // this method uncaught and no partial binding is created.
      TitlebarAccountBinding binding_titleBar = TitlebarAccountBinding.bind(titleBar);

      // The RelativeLayout cast runs last. A root of another type throws ClassCastException even
      // after every child and the title bar binding succeeded.
      return new FragmentOrganizationCertificationBinding((RelativeLayout) rootView,
          businessLicenseExample, businessLicenseExplain, businessLicenseImg,
          businessLicenseImgClose, businessLicenseUpload, certificationName,
          certificationNameExplain, container, explain, img, imgClose, imgUpload, label,
          labelCertificationFinish, operatorName, operatorPhone, organizationArea,
          organizationCode, organizationName, remark, remarkLayout, remarkNum, scrollView, submit,
          binding_titleBar);
    }
    // getResourceName converts the failing id into its package:type/entry name for the message. An
    // id unknown to the resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
