package com.evmerel.android.app.util;

import android.content.Context;

/**
 * Account checks before posting: signed in, and a phone bound (else the bind screen opens).
 */
public class AccountUtil {

    public static boolean isLoggedIn() {
        return AppCommonUtils.isLoggedIn();
    }

    public static boolean isPhoneBound(Context context) {
        return AppCommonUtils.checkBindPhone(context);
    }
}
