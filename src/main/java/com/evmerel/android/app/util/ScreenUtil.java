package com.evmerel.android.app.util;

/**
 * Screen sizes and dp conversions: those of the talrovex base library's ScreenUtil.
 */
public class ScreenUtil extends com.talrovex.base.util.ScreenUtil {
}
