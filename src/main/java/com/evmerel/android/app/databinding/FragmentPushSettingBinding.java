/*
 * Wraps the push-settings layout in a holder of typed, final view references. Callers either
 * inflate R.layout.fragment_push_setting through one of the inflate overloads or pass an existing
 * tree to bind. Both paths end in bind, which resolves every required child by id before the
 * private constructor runs, so a holder is only built from a complete tree. The first id that
 * cannot be found stops binding with a NullPointerException naming that resource. The title bar is
 * wrapped in its own TitlebarAccountBinding rather than exposed as a plain view.
 */
package com.evmerel.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmerel.android.app.R;
import com.evmerel.android.app.fragment.mine.SwitchSettingView;
import com.evmerel.android.app.widget.ShSwitchView;

public final class FragmentPushSettingBinding implements ViewBinding {
  /**
   * This is the same FrameLayout object that container exposes; getRoot returns it to satisfy the
   * ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwitchSettingView authorPush;

  /**
   * bind does not look this up by id; it casts the root itself, so this field and getRoot() are
   * one instance.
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
   * A nested holder rather than a View, built from the view found under R.id.titlebar.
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
   * Private, so instances come only from bind after every reference has been checked for null; it
   * stores the arguments without further checks.
   */
  private FragmentPushSettingBinding(@NonNull FrameLayout rootView,
      @NonNull SwitchSettingView authorPush, @NonNull FrameLayout container,
      @NonNull SwitchSettingView livePush, @NonNull TextView mayMissImportantMessage,
      @NonNull TextView middleDivider, @NonNull SwitchSettingView nightPush,
      @NonNull SwitchSettingView postPush, @NonNull TextView pushCategoryOutOfContent,
      @NonNull LinearLayout pushDetailSettingsLayout, @NonNull ShSwitchView receiveNotifyLayout,
      @NonNull TextView receiveNotifyTitle, @NonNull SwitchSettingView stockPush,
      @NonNull TitlebarAccountBinding titlebar, @NonNull SwitchSettingView videoPush,
      @NonNull SwitchSettingView wordColumnPush, @NonNull SwitchSettingView wordPush) {
    this.rootView = rootView;
    this.authorPush = authorPush;
    this.container = container;
    this.livePush = livePush;
    this.mayMissImportantMessage = mayMissImportantMessage;
    this.middleDivider = middleDivider;
    this.nightPush = nightPush;
    this.postPush = postPush;
    this.pushCategoryOutOfContent = pushCategoryOutOfContent;
    this.pushDetailSettingsLayout = pushDetailSettingsLayout;
    this.receiveNotifyLayout = receiveNotifyLayout;
    this.receiveNotifyTitle = receiveNotifyTitle;
    this.stockPush = stockPush;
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
   * Builds a detached tree: with no parent, the layout_* attributes on the root get no parent
   * LayoutParams, and nothing is attached.
   */
  @NonNull
  public static FragmentPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams of the parent's type from the
    // root's attributes, while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_push_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id. The root must itself be a FrameLayout,
   * or the cast fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public static FragmentPushSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Each step sets id before it searches, so a break leaves id holding exactly the view that
    // failed. Views are checked in the order below, and only the first miss is reported.
    missingId: {
      id = R.id.author_push;
      // findChildViewById searches the views under rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      SwitchSettingView authorPush = ViewBindings.findChildViewById(rootView, id);
      if (authorPush == null) {
        break missingId;
      }

      // The root serves as the container. A root that is not a FrameLayout fails at this cast,
      // after author_push has already been found.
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

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Built as soon as the titlebar view exists, so the nested holder is created before
      // video_push and the later ids are checked.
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

      // Reached only when every lookup succeeded, so each argument honours the @NonNull
      // annotations.
      return new FragmentPushSettingBinding((FrameLayout) rootView, authorPush, container,
          livePush, mayMissImportantMessage, middleDivider, nightPush, postPush,
          pushCategoryOutOfContent, pushDetailSettingsLayout, receiveNotifyLayout,
          receiveNotifyTitle, stockPush, binding_titlebar, videoPush, wordColumnPush, wordPush);
    }
    // Example: if night_push is absent, id still holds R.id.night_push, and getResourceName
    // returns a name of the form package:id/night_push for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown rather than returned as null, so callers never receive a partly
    // bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
