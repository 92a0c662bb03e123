// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.api.ui

import com.syvonix.lib.applet.page.Page

// The page's tab bar as the tab bar API sets it; no tab bar is drawn here (Page.isTabBarPage() is false).

internal fun Page.setTabBarBadge(index: Int, text: String?) {}

internal fun Page.setTabBarRedDot(index: Int, show: Boolean) {}

internal fun Page.setTabBarVisible(visible: Boolean, animation: Boolean) {}

internal fun Page.setTabBarItem(index: Int, text: String?, iconPath: String?, selectedIconPath: String?) {}

internal fun Page.setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?) {}
