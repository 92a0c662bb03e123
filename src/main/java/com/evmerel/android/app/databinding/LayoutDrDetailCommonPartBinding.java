/*
 * Gives typed access to twenty-four child views of the layout_dr_detail_common_part layout under a
 * LinearLayout root. These are three BaseRecyclerView lists (comment_list, section_list,
 * timeline_list), two DrawableCenterTextView items, a WebView, and several text views and layouts.
 * inflate creates the layout and passes its root to bind, which looks the children up in the order
 * of the fields. bind throws a NullPointerException naming the first id it cannot find. Only a
 * full match yields an instance, so each public field is non-null and, being final, points at the
 * same view for the life of the binding.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.base.BaseRecyclerView;
import com.evmerel.android.app.widget.textview.DrawableCenterTextView;
import com.tencent.smtt.sdk.WebView;

/**
 * Every field is public and final, so callers use the views directly, for example binding.webview,
 * without getters.
 */
public final class LayoutDrDetailCommonPartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of three BaseRecyclerView fields; comment_list, section_list and timeline_list are
   * separate views, each found by its own id.
   */
  @NonNull
  public final BaseRecyclerView commentList;

  /**
   * DrawableCenterTextView is an app widget class; bind only checks that a view with this id
   * exists and casts to that type.
   */
  @NonNull
  public final DrawableCenterTextView download;

  @NonNull
  public final LinearLayout downloadLayout;

  /**
   * Typed only as View; bind accepts any view with this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView numberOfComments;

  @NonNull
  public final TextView numberOfSections;

  @NonNull
  public final TextView numberOfSectionsAndPlays;

  @NonNull
  public final DrawableCenterTextView paperBookUrl;

  @NonNull
  public final TextView sectionBookName;

  /**
   * sectionLayout, sectionTitleLayout, timelineLayout and topCommentPartLayout are RelativeLayouts
   * and topCommentLayout is a FrameLayout; bind requires each found view to be castable to exactly
   * that class.
   */
  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final BaseRecyclerView sectionList;

  @NonNull
  public final TextView sectionPart;

  @NonNull
  public final RelativeLayout sectionTitleLayout;

  @NonNull
  public final TextView seeAllTimeline;

  @NonNull
  public final RelativeLayout timelineLayout;

  @NonNull
  public final BaseRecyclerView timelineList;

  @NonNull
  public final TextView timelineStart;

  @NonNull
  public final TextView timelineTitle;

  @NonNull
  public final TextView timelineTitleLeft;

  @NonNull
  public final TextView timelineTitleRight;

  @NonNull
  public final FrameLayout topCommentLayout;

  @NonNull
  public final RelativeLayout topCommentPartLayout;

  @NonNull
  public final TextView topWriteComment;

  /**
   * This WebView type comes from the imported SDK package, not android.webkit, so a plain
   * android.webkit.WebView under this id would fail the cast in bind.
   */
  @NonNull
  public final WebView webview;

  /**
   * Takes all twenty-five views in field order; being private, it is reached only through bind
   * after every lookup has succeeded.
   */
  private LayoutDrDetailCommonPartBinding(@NonNull LinearLayout rootView,
      @NonNull BaseRecyclerView commentList, @NonNull DrawableCenterTextView download,
      @NonNull LinearLayout downloadLayout, @NonNull View line, @NonNull TextView numberOfComments,
      @NonNull TextView numberOfSections, @NonNull TextView numberOfSectionsAndPlays,
      @NonNull DrawableCenterTextView paperBookUrl, @NonNull TextView sectionBookName,
      @NonNull RelativeLayout sectionLayout, @NonNull BaseRecyclerView sectionList,
      @NonNull TextView sectionPart, @NonNull RelativeLayout sectionTitleLayout,
      @NonNull TextView seeAllTimeline, @NonNull RelativeLayout timelineLayout,
      @NonNull BaseRecyclerView timelineList, @NonNull TextView timelineStart,
      @NonNull TextView timelineTitle, @NonNull TextView timelineTitleLeft,
      @NonNull TextView timelineTitleRight, @NonNull FrameLayout topCommentLayout,
      @NonNull RelativeLayout topCommentPartLayout, @NonNull TextView topWriteComment,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.commentList = commentList;
    this.download = download;
    this.downloadLayout = downloadLayout;
    this.line = line;
    this.numberOfComments = numberOfComments;
    this.numberOfSections = numberOfSections;
    this.numberOfSectionsAndPlays = numberOfSectionsAndPlays;
    this.paperBookUrl = paperBookUrl;
    this.sectionBookName = sectionBookName;
    this.sectionLayout = sectionLayout;
    this.sectionList = sectionList;
    this.sectionPart = sectionPart;
    this.sectionTitleLayout = sectionTitleLayout;
    this.seeAllTimeline = seeAllTimeline;
    this.timelineLayout = timelineLayout;
    this.timelineList = timelineList;
    this.timelineStart = timelineStart;
    this.timelineTitle = timelineTitle;
    this.timelineTitleLeft = timelineTitleLeft;
    this.timelineTitleRight = timelineTitleRight;
    this.topCommentLayout = topCommentLayout;
    this.topCommentPartLayout = topCommentPartLayout;
    this.topWriteComment = topWriteComment;
    this.webview = webview;
  }

  /**
   * Returns the LinearLayout passed to the constructor, the same view bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrDetailCommonPartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes are not turned into layout params, and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrDetailCommonPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind, while a non-null parent still supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.layout_dr_detail_common_part, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrDetailCommonPartBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure branch can name it; the checks follow the
    // field list, so when several ids are absent only the earliest, such as comment_list before
    // webview, is reported.
    int id;
    missingId: {
      id = R.id.comment_list;
      // Each lookup is cast to the field's declared type at assignment; a view of another type
      // under the id throws ClassCastException instead of the NullPointerException below.
      BaseRecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.download;
      DrawableCenterTextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.download_layout;
      // download_layout must be a LinearLayout; download is looked up separately from the root
      // rather than through it, since findChildViewById searches the whole subtree below the root.
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.number_of_comments;
      TextView numberOfComments = ViewBindings.findChildViewById(rootView, id);
      if (numberOfComments == null) {
        break missingId;
      }

      id = R.id.number_of_sections;
      TextView numberOfSections = ViewBindings.findChildViewById(rootView, id);
      if (numberOfSections == null) {
        break missingId;
      }

      id = R.id.number_of_sections_and_plays;
      TextView numberOfSectionsAndPlays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfSectionsAndPlays == null) {
        break missingId;
      }

      id = R.id.paper_book_url;
      DrawableCenterTextView paperBookUrl = ViewBindings.findChildViewById(rootView, id);
      if (paperBookUrl == null) {
        break missingId;
      }

      id = R.id.section_book_name;
      TextView sectionBookName = ViewBindings.findChildViewById(rootView, id);
      if (sectionBookName == null) {
        break missingId;
      }

      id = R.id.section_layout;
      RelativeLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.section_list;
      BaseRecyclerView sectionList = ViewBindings.findChildViewById(rootView, id);
      if (sectionList == null) {
        break missingId;
      }

      id = R.id.section_part;
      TextView sectionPart = ViewBindings.findChildViewById(rootView, id);
      if (sectionPart == null) {
        break missingId;
      }

      id = R.id.section_title_layout;
      RelativeLayout sectionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleLayout == null) {
        break missingId;
      }

      id = R.id.see_all_timeline;
      TextView seeAllTimeline = ViewBindings.findChildViewById(rootView, id);
      if (seeAllTimeline == null) {
        break missingId;
      }

      id = R.id.timeline_layout;
      RelativeLayout timelineLayout = ViewBindings.findChildViewById(rootView, id);
      if (timelineLayout == null) {
        break missingId;
      }

      id = R.id.timeline_list;
      BaseRecyclerView timelineList = ViewBindings.findChildViewById(rootView, id);
      if (timelineList == null) {
        break missingId;
      }

      id = R.id.timeline_start;
      TextView timelineStart = ViewBindings.findChildViewById(rootView, id);
      if (timelineStart == null) {
        break missingId;
      }

      id = R.id.timeline_title;
      TextView timelineTitle = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitle == null) {
        break missingId;
      }

      id = R.id.timeline_title_left;
      TextView timelineTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitleLeft == null) {
        break missingId;
      }

      id = R.id.timeline_title_right;
      TextView timelineTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (timelineTitleRight == null) {
        break missingId;
      }

      id = R.id.top_comment_layout;
      FrameLayout topCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCommentLayout == null) {
        break missingId;
      }

      id = R.id.top_comment_part_layout;
      RelativeLayout topCommentPartLayout = ViewBindings.findChildViewById(rootView, id);
      if (topCommentPartLayout == null) {
        break missingId;
      }

      id = R.id.top_write_comment;
      TextView topWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (topWriteComment == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is checked last, so an absent webview is reported only after all twenty-three
      // earlier lookups succeed.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Cast fails with ClassCastException unless the inflated root is a LinearLayout.
      return new LayoutDrDetailCommonPartBinding((LinearLayout) rootView, commentList, download,
          downloadLayout, line, numberOfComments, numberOfSections, numberOfSectionsAndPlays,
          paperBookUrl, sectionBookName, sectionLayout, sectionList, sectionPart,
          sectionTitleLayout, seeAllTimeline, timelineLayout, timelineList, timelineStart,
          timelineTitle, timelineTitleLeft, timelineTitleRight, topCommentLayout,
          topCommentPartLayout, topWriteComment, webview);
    }
    // Reached only by break. If timeline_title_left were absent, id would still equal
    // R.id.timeline_title_left, getResourceName would turn it into the full resource name, and
    // that name would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
