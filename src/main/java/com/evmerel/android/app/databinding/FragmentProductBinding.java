/*
 * Wraps an inflated layout tree rooted at a RelativeLayout in one immutable object whose public
 * fields point at twenty-one named descendants. Both inflate overloads end in bind, which looks
 * the IDs up in alphabetical order, holds each found view in a local, and calls the private
 * constructor only once every lookup has succeeded. Callers then reach the children through the
 * fields and the root through getRoot. The views are fixed at construction, so a binding keeps
 * pointing at the same views for as long as it lives.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.widget.ListViewEx;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds typed references to the children of R.layout.fragment_product. Fields are set only
 * through bind, which refuses to build an instance if any of its twenty-one child IDs is absent,
 * so no field is null after construction.
 */
public final class FragmentProductBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First ID checked in bind, so a tree lacking every child is reported as missing article_list.
   */
  @NonNull
  public final ListViewEx articleList;

  @NonNull
  public final TextView clickToSeeMoreReport;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView financingIntention;

  @NonNull
  public final TextView founder;

  @NonNull
  public final TextView hint;

  /**
   * A class from the roundedimageview library rather than the platform, so the view under this ID
   * must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final ImageView isRecommend;

  @NonNull
  public final LinearLayout lookGood;

  @NonNull
  public final LinearLayout noReportLayout;

  @NonNull
  public final LinearLayout notLookGood;

  @NonNull
  public final TextView numberOfHot;

  @NonNull
  public final LinearLayout productContent;

  @NonNull
  public final TextView productLink;

  @NonNull
  public final LinearLayout productLinkLayout;

  @NonNull
  public final TextView stage;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind's checks. It stores the arguments as given and
   * does not validate them.
   */
  private FragmentProductBinding(@NonNull RelativeLayout rootView,
      @NonNull ListViewEx articleList, @NonNull TextView clickToSeeMoreReport,
      @NonNull TextView description, @NonNull TextView financingIntention,
      @NonNull TextView founder, @NonNull TextView hint, @NonNull RoundedImageView icon,
      @NonNull LinearLayout imageLayout, @NonNull TextView introduction,
      @NonNull ImageView isRecommend, @NonNull LinearLayout lookGood,
      @NonNull LinearLayout noReportLayout, @NonNull LinearLayout notLookGood,
      @NonNull TextView numberOfHot, @NonNull LinearLayout productContent,
      @NonNull TextView productLink, @NonNull LinearLayout productLinkLayout,
      @NonNull TextView stage, @NonNull LinearLayout tagLayout, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.articleList = articleList;
    this.clickToSeeMoreReport = clickToSeeMoreReport;
    this.description = description;
    this.financingIntention = financingIntention;
    this.founder = founder;
    this.hint = hint;
    this.icon = icon;
    this.imageLayout = imageLayout;
    this.introduction = introduction;
    this.isRecommend = isRecommend;
    this.lookGood = lookGood;
    this.noReportLayout = noReportLayout;
    this.notLookGood = notLookGood;
    this.numberOfHot = numberOfHot;
    this.productContent = productContent;
    this.productLink = productLink;
    this.productLinkLayout = productLinkLayout;
    this.stage = stage;
    this.tagLayout = tagLayout;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent. The root gets no container layout params and is not attached, so
    // the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // always deferred here, so the call returns the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_product, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent. With null, addView is called on null and
      // throws NullPointerException before any binding exists.
      parent.addView(root);
    }
    // bind runs after attaching, so a tree with a missing child is already inside the parent when
    // bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup leaves this labeled block with break and skips the constructor call. id
    // still holds the ID that failed, and the code after the block turns it into the message.
    missingId: {
      id = R.id.article_list;
      // findChildViewById returns null when nothing below rootView matches. Its generic result is
      // cast to the local's type at this assignment, so a view of another class throws
      // ClassCastException instead of breaking out.
      ListViewEx articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

      id = R.id.click_to_see_more_report;
      TextView clickToSeeMoreReport = ViewBindings.findChildViewById(rootView, id);
      if (clickToSeeMoreReport == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.financing_intention;
      TextView financingIntention = ViewBindings.findChildViewById(rootView, id);
      if (financingIntention == null) {
        break missingId;
      }

      id = R.id.founder;
      TextView founder = ViewBindings.findChildViewById(rootView, id);
      if (founder == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.is_recommend;
      ImageView isRecommend = ViewBindings.findChildViewById(rootView, id);
      if (isRecommend == null) {
        break missingId;
      }

      id = R.id.look_good;
      LinearLayout lookGood = ViewBindings.findChildViewById(rootView, id);
      if (lookGood == null) {
        break missingId;
      }

      id = R.id.no_report_layout;
      LinearLayout noReportLayout = ViewBindings.findChildViewById(rootView, id);
      if (noReportLayout == null) {
        break missingId;
      }

      id = R.id.not_look_good;
      LinearLayout notLookGood = ViewBindings.findChildViewById(rootView, id);
      if (notLookGood == null) {
        break missingId;
      }

      id = R.id.number_of_hot;
      TextView numberOfHot = ViewBindings.findChildViewById(rootView, id);
      if (numberOfHot == null) {
        break missingId;
      }

      id = R.id.product_content;
      LinearLayout productContent = ViewBindings.findChildViewById(rootView, id);
      if (productContent == null) {
        break missingId;
      }

      id = R.id.product_link;
      TextView productLink = ViewBindings.findChildViewById(rootView, id);
      if (productLink == null) {
        break missingId;
      }

      id = R.id.product_link_layout;
      LinearLayout productLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (productLinkLayout == null) {
        break missingId;
      }

      id = R.id.stage;
      TextView stage = ViewBindings.findChildViewById(rootView, id);
      if (stage == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast assumes the inflated root
      // is a RelativeLayout; any other root type throws ClassCastException here.
      return new FragmentProductBinding((RelativeLayout) rootView, articleList,
          clickToSeeMoreReport, description, financingIntention, founder, hint, icon, imageLayout,
          introduction, isRecommend, lookGood, noReportLayout, notLookGood, numberOfHot,
          productContent, productLink, productLinkLayout, stage, tagLayout, time, title);
    }
    // getResourceName gives the full package:type/entry name. For example, a tree that has every
    // child up to stage but no tag_layout is reported with a name ending in id/tag_layout, and
    // later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is signalled with NullPointerException, so a caller catching only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
