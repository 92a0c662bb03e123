/*
 * Pretty-prints JSON text with four-space indentation for logging. printJson logs a head string
 * and each line through TLog.d, with KLogUtil.printLine called before and after. getJson calls
 * only the opening printLine and returns the formatted text with a newline after each line. Text
 * that does not start with { or [, or that fails to parse, is used as given.
 */
package com.evmerel.android.app.log;

import com.evmerel.android.app.util.TLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {

    public static String getJson(String tag, String msg) {
        StringBuilder message = new StringBuilder();

        // Parse failures are ignored, so msg keeps its raw value and is still split and returned.
        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                msg = jsonObject.toString(4);//最重要的方法，就一行，返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                msg = jsonArray.toString(4);
            }
        } catch (JSONException e) {
        }

        KLogUtil.printLine(tag, true);
        // The lines are split on KLog.LINE_SEPARATOR and rejoined with "\n", whatever the
        // separator is.
        String[] lines = msg.split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            message.append(line+"\n"); //JSON格式化消息中增加换行
        }

        return message.toString();
    }

    public static void printJson(String tag, String msg, String headString) {
        String message;

        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);//最重要的方法，就一行，返回格式化的json字符串，其中的数字4是缩进字符数
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        KLogUtil.printLine(tag, true);
        // The head string becomes the first line, so it also gets the "║ " prefix that every
        // printed line carries.
        message = headString + KLog.LINE_SEPARATOR + message;
        String[] lines = message.split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            TLog.d(tag, "║ " + line);
        }
        // printLine is called with true before the body lines and with false after them.
        KLogUtil.printLine(tag, false);
    }

}
