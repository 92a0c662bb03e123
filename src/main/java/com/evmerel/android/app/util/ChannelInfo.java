package com.evmerel.android.app.util;

import android.text.TextUtils;

/**
 * The distribution channel of this build: the UMENG_CHANNEL meta-data of the manifest, or
 * "official" when it has none.
 */
public class ChannelInfo {

    public static final String META_DATA_NAME = "UMENG_CHANNEL";
    public static final String DEFAULT_CHANNEL = "official";

    private static final ChannelInfo instance = new ChannelInfo();
    private String channel;

    public static ChannelInfo getInstance() {
        return instance;
    }

    public synchronized String getChannel() {
        if (channel == null) {
            String value = AppInfoUtils.getMetaDataString(AppContextHolder.getContext(), META_DATA_NAME);
            channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        }
        return channel;
    }
}
