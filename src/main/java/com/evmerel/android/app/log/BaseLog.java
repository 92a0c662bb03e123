/*
 * Prints a log message in chunks of at most 4000 characters. Each chunk goes out at a numeric
 * level: 1 to 5 map to TLog verbose through error, and 6 maps to Log.wtf.
 */
package com.evmerel.android.app.log;

import android.util.Log;

import com.evmerel.android.app.util.TLog;

public class BaseLog {

    private static final int MAX_SEGMENT_LENGTH = 4000;

    /**
     * A level outside 1 to 6 matches no case, so nothing is printed.
     */
    private static void printWithLevel(int level, String tag, String msg) {
        switch (level) {
            case 1:
                TLog.v(tag, msg);
                break;

            case 2:
                TLog.d(tag, msg);
                break;

            case 3:
                TLog.i(tag, msg);
                break;

            case 4:
                TLog.w(tag, msg);
                break;

            case 5:
                TLog.e(tag, msg);
                break;

            case 6:
                Log.wtf(tag, msg);
                break;
        }
    }

    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        int maxLength = MAX_SEGMENT_LENGTH;
        // For example, a 9000-character message gives countOfSub 2, which prints 0–4000, then
        // 4000–8000, then the 1000-character tail. For an exact multiple such as 8000, the tail is
        // an empty string that is still printed.
        int countOfSub = msg.length() / maxLength;
        if (countOfSub > 0) {
            for (int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + maxLength);
                printWithLevel(type, tag, sub);
                index += maxLength;
            }
            String sub = msg.substring(index, msg.length());
            printWithLevel(type, tag, sub);
        } else {
            printWithLevel(type, tag, msg);
        }
    }
}
