package com.evmerel.android.app.util;

/**
 * The network check of the talrovex base library, set up with the application context.
 */
public class NetWorkCheckUtil extends com.talrovex.base.util.NetWorkCheckUtil {

    private static NetWorkCheckUtil instance;

    public static synchronized NetWorkCheckUtil getInstance() {
        if (instance == null) {
            instance = new NetWorkCheckUtil();
            instance.init(AppContextHolder.getContext());
        }
        return instance;
    }
}
