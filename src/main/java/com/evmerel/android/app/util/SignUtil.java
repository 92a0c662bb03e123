package com.evmerel.android.app.util;

/**
 * Signs request texts (the ticket cookie, push task ids): the MD5 of the text.
 */
public class SignUtil {

    public static String sign(String text) {
        return Md5Encode.getMD5(text == null ? "" : text);
    }
}
