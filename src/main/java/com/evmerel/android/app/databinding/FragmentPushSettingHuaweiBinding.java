/*
 * Gives typed access to the views of the fragment_push_setting_huawei layout, a variant of the
 * push-settings screen that adds a column-count row, its dividers and a table title. Callers go
 * through inflate, which inflates the layout and hands the root to bind, or call bind on a tree
 * they already have. bind resolves the required ids one after another, builds the nested
 * TitlebarAccountBinding along the way, and calls the private constructor only when all of them
 * are found. Any id that is absent stops the process with a NullPointerException carrying that
 * resource's name, so a holder is never partly filled.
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
import com.evmerel.android.app.fragment.mine.SwitchSettingView;
import com.evmerel.android.app.widget.ShSwitchView;

public final class FragmentPushSettingHuaweiBinding implements ViewBinding {
  /**
   * The same FrameLayout object that container exposes. getRoot returns it through the ViewBinding
   * interface.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchSettingView authorPush;

  /**
   * Unlike the plain push-settings holder, this one requires columns_bottom_divider,
   * columns_divider, number_of_columns, number_of_columns_layout and table_title_3 to be present,
   * or bind fails.
   */
  @NonNull
  public final TextView columnsBottomDivider;

  @NonNull
  public final TextView columnsDivider;

  /**
   * Never found by id: bind casts the root view itself, so this field and getRoot() refer to one
   * object.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SwitchSettingView livePush;

  @NonNull
  public final TextView mayMissImportantMessage;

  @NonNull
  public final TextView middleDivider;

  @NonNull
  public final SwitchSettingView nightPush;

  @NonNull
  public final TextView numberOfColumns;

  @NonNull
  public final RelativeLayout numberOfColumnsLayout;

  @NonNull
  public final SwitchSettingView postPush;

  @NonNull
  public final TextView pushCategoryOutOfContent;

  @NonNull
  public final LinearLayout pushDetailSettingsLayout;

  @NonNull
  public final ShSwitchView receiveNotifyLayout;

  @NonNull
  public final TextView receiveNotifyTitle;

  @NonNull
  public final SwitchSettingView stockPush;

  /**
   * Bound from R.id.table_title_3; the field name drops the underscores, so search for that id
   * when tracing it in the layout.
   */
  @NonNull
  public final TextView tableTitle3;

  /**
   * A nested holder for the title bar subtree, not a View; reach its children through this object.
   */
  @NonNull
  public final TitlebarAccountBinding titlebar;

  @NonNull
  public final SwitchSettingView videoPush;

  @NonNull
  public final SwitchSettingView wordColumnPush;

  @NonNull
  public final SwitchSettingView wordPush;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument
   * for null; the constructor just stores them.
   */
  private FragmentPushSettingHuaweiBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchSettingView authorPush, @NonNull TextView columnsBottomDivider,
      @NonNull TextView columnsDivider, @NonNull FrameLayout container,
      @NonNull SwitchSettingView livePush, @NonNull TextView mayMissImportantMessage,
      @NonNull TextView middleDivider, @NonNull SwitchSettingView nightPush,
      @NonNull TextView numberOfColumns, @NonNull RelativeLayout numberOfColumnsLayout,
      @NonNull SwitchSettingView postPush, @NonNull TextView pushCategoryOutOfContent,
      @NonNull LinearLayout pushDetailSettingsLayout, @NonNull ShSwitchView receiveNotifyLayout,
      @NonNull TextView receiveNotifyTitle, @NonNull SwitchSettingView stockPush,
      @NonNull TextView tableTitle3, @NonNull TitlebarAccountBinding titlebar,
      @NonNull SwitchSettingView videoPush, @NonNull SwitchSettingView wordColumnPush,
      @NonNull SwitchSettingView wordPush) {
    this.rootView = rootView;
    this.authorPush = authorPush;
    this.columnsBottomDivider = columnsBottomDivider;
    this.columnsDivider = columnsDivider;
    this.container = container;
    this.livePush = livePush;
    this.mayMissImportantMessage = mayMissImportantMessage;
    this.middleDivider = middleDivider;
    this.nightPush = nightPush;
    this.numberOfColumns = numberOfColumns;
    this.numberOfColumnsLayout = numberOfColumnsLayout;
    this.postPush = postPush;
    this.pushCategoryOutOfContent = pushCategoryOutOfContent;
    this.pushDetailSettingsLayout = pushDetailSettingsLayout;
    this.receiveNotifyLayout = receiveNotifyLayout;
    this.receiveNotifyTitle = receiveNotifyTitle;
    this.stockPush = stockPush;
    this.tableTitle3 = tableTitle3;
    this.titlebar = titlebar;
    this.videoPush = videoPush;
    this.wordColumnPush = wordColumnPush;
    this.wordPush = wordPush;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes have no parent to produce
   * LayoutParams and the result stays detached.
   */
  @NonNull
  public static FragmentPushSettingHuaweiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent may be null only when attachToParent is false, since addView is invoked
   * on it when the flag is true.
   */
  @NonNull
  public static FragmentPushSettingHuaweiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false uses parent only to build matching LayoutParams; attaching
    // is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_push_setting_huawei, parent, false);
    // Attaching happens before bind, so if a required view is missing, root is already a child of
    // parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree from any source, as long as it contains every id below and its root is a
   * FrameLayout. A root of another type throws ClassCastException at the container cast, not the
   * missing-view error.
   */
  @NonNull
  public static FragmentPushSettingHuaweiBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Every step assigns id before searching, so breaking out leaves id equal to the failed view's
    // id. Lookups run in the order written, and only the first miss is reported even if several
    // views are absent.
    missingId: {
      id = R.id.author_push;
      // findChildViewById looks among the views below rootView, not at rootView itself. The result
      // is cast to the declared type, so a view of another class with this id throws
      // ClassCastException.
      SwitchSettingView authorPush = ViewBindings.findChildViewById(rootView, id);
      if (authorPush == null) {
        break missingId;
      }

      id = R.id.columns_bottom_divider;
      TextView columnsBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (columnsBottomDivider == null) {
        break missingId;
      }

      id = R.id.columns_divider;
      TextView columnsDivider = ViewBindings.findChildViewById(rootView, id);
      if (columnsDivider == null) {
        break missingId;
      }

      // Placed after the two column dividers, so a missing divider is reported before a wrong root
      // type is detected.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.live_push;
      SwitchSettingView livePush = ViewBindings.findChildViewById(rootView, id);
      if (livePush == null) {
        break missingId;
      }

      id = R.id.may_miss_important_message;
      TextView mayMissImportantMessage = ViewBindings.findChildViewById(rootView, id);
      if (mayMissImportantMessage == null) {
        break missingId;
      }

      id = R.id.middle_divider;
      TextView middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.night_push;
      SwitchSettingView nightPush = ViewBindings.findChildViewById(rootView, id);
      if (nightPush == null) {
        break missingId;
      }

      id = R.id.number_of_columns;
      TextView numberOfColumns = ViewBindings.findChildViewById(rootView, id);
      if (numberOfColumns == null) {
        break missingId;
      }

      id = R.id.number_of_columns_layout;
      // Typed RelativeLayout: the view with this id in the layout must be a RelativeLayout or a
      // subclass, or the assignment cast fails.
      RelativeLayout numberOfColumnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberOfColumnsLayout == null) {
        break missingId;
      }

      id = R.id.post_push;
      SwitchSettingView postPush = ViewBindings.findChildViewById(rootView, id);
      if (postPush == null) {
        break missingId;
      }

      id = R.id.push_category_out_of_content;
      TextView pushCategoryOutOfContent = ViewBindings.findChildViewById(rootView, id);
      if (pushCategoryOutOfContent == null) {
        break missingId;
      }

      id = R.id.push_detail_settings_layout;
      LinearLayout pushDetailSettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushDetailSettingsLayout == null) {
        break missingId;
      }

      id = R.id.receive_notify_layout;
      ShSwitchView receiveNotifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiveNotifyLayout == null) {
        break missingId;
      }

      id = R.id.receive_notify_title;
      TextView receiveNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (receiveNotifyTitle == null) {
        break missingId;
      }

      id = R.id.stock_push;
      SwitchSettingView stockPush = ViewBindings.findChildViewById(rootView, id);
      if (stockPush == null) {
        break missingId;
      }

      id = R.id.table_title_3;
      TextView tableTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tableTitle3 == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Created once the titlebar view is found, before video_push, word_column_push and word_push
      // are checked.
      TitlebarAccountBinding binding_titlebar = TitlebarAccountBinding.bind(titlebar);

      id = R.id.video_push;
      SwitchSettingView videoPush = ViewBindings.findChildViewById(rootView, id);
      if (videoPush == null) {
        break missingId;
      }

      id = R.id.word_column_push;
      SwitchSettingView wordColumnPush = ViewBindings.findChildViewById(rootView, id);
      if (wordColumnPush == null) {
        break missingId;
      }

      id = R.id.word_push;
      SwitchSettingView wordPush = ViewBindings.findChildViewById(rootView, id);
      if (wordPush == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded, so each argument matches the @NonNull
      // annotations.
      return new FragmentPushSettingHuaweiBinding((FrameLayout) rootView, authorPush,
          columnsBottomDivider, columnsDivider, container, livePush, mayMissImportantMessage,
          middleDivider, nightPush, numberOfColumns, numberOfColumnsLayout, postPush,
          pushCategoryOutOfContent, pushDetailSettingsLayout, receiveNotifyLayout,
          receiveNotifyTitle, stockPush, tableTitle3, binding_titlebar, videoPush, wordColumnPush,
          wordPush);
    }
    // Example: if table_title_3 is missing, id still holds R.id.table_title_3, and getResourceName
    // yields a name such as package:id/table_title_3 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is always an exception, never a null field, so code that receives a holder
    // can use every field directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
