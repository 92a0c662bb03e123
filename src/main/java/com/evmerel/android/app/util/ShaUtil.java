/*
 * Static helpers: one signs a string with HMAC-SHA1 under a given key and returns the digest as
 * hex text, the other builds a random string of digits and the letters a to f.
 */
package com.evmerel.android.app.util;

import com.qiniu.android.dns.util.Hex;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ShaUtil {

    private static final SecureRandom RANDOM = new SecureRandom();
    
    public static String getHmacSHA1(String data, String plantext) {
        String result = null;
        try {
            // The key is the second argument encoded as UTF-8, while the data is encoded with the
            // platform default charset.
            SecretKeySpec secretKeySpec = new SecretKeySpec(plantext.getBytes("utf-8"), "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(secretKeySpec);
            byte[] digest = mac.doFinal(data.getBytes());
            result = Hex.encodeHexString(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null when any step throws, for example when either argument is null.
        return result;
    }


    public static String getRandomValue(int length) {

        String result = "";
        for (int i = 0; i < length; i++) {
            char ch1;
            // Each position is a digit or a letter from a to f with equal odds; nextInt(2) yields
            // only 0 or 1, so the default branch never runs, and a length of 0 or less returns an
            // empty string.
            switch (RANDOM.nextInt(2)) {
                case 0:
                    ch1 = (char) (RANDOM.nextInt(10) + '0');
                    result = result + ch1;
                    break;
                case 1:
                    ch1 = (char) (RANDOM.nextInt(6) + 'a');
                    result = result + ch1;
                    break;
                default:
                    ch1 = 0;
                    result = result + ch1;
                    break;
            }
        }
        return result;
    }
}
