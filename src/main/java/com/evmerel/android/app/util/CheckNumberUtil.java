package com.evmerel.android.app.util;

import java.util.regex.Pattern;

/**
 * Checks of what users type as account names: mainland mobile numbers and e-mail addresses.
 */
public class CheckNumberUtil {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** An 11-digit number starting with 1. */
    public static boolean checkPhoneNub(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
