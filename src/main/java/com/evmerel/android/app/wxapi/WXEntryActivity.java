package com.evmerel.android.app.wxapi;

import com.evmerel.android.app.socialcomm.MyWXEntryActivity;

/**
 * The WeChat SDK answers to {@code <package>.wxapi.WXEntryActivity}; this is that name for
 * MyWXEntryActivity.
 */
public class WXEntryActivity extends MyWXEntryActivity {
}
