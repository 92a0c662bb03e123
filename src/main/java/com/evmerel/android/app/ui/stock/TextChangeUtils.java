/*
 * Formats stock change strings with a sign and a percent suffix, and colours a TextView by the
 * sign of the value: red above zero, green below, black at zero. extractNumeric keeps only the
 * characters Float.valueOf can parse, and the other methods feed its output to that parser.
 */
package com.evmerel.android.app.ui.stock;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;

public class TextChangeUtils {

    public static String extractNumeric(String text) {
        text = text.trim();
        String result = "";
        if (text != null && !"".equals(text)) {
            for (int i = 0; i < text.length(); i++) {
                // 48 to 57 are the codes of '0' to '9'; kept characters stay in order, so " -1.25
                // % " gives "-1.25", while "1+2" gives "1+2", which later fails to parse.
                if (text.charAt(i) >= 48 && text.charAt(i) <= 57 || text.charAt(i) == '.' || text.charAt(i) == '-' || text.charAt(i) == '+') {
                    result += text.charAt(i);
                }
            }
        }
        return result;
    }


    // 处理 text: 加正负号
    public static String formatSigned(String text) {
        if (text == null) return "";
        text = extractNumeric(text);
        try {
            // 判断加正负号
            float tempText = Float.valueOf(text);
            // Zero and negative values pass through unchanged: "3.2" becomes "+3.2" and "-0.5"
            // stays "-0.5"; unparseable text such as "" is returned as extracted.
            if (tempText > 0) {
                text = "+" + text;
            }
        } catch (Exception e) {
            // nothing
        }

        return text;
    }

    // 处理 % 和正负号
    public static String formatPercent(String text) {
        if (text == null) return "";

        text = extractNumeric(text);
        try {
            // 判断加正负号
            float tempText = Float.valueOf(text);
            // For example, "2.1" becomes "+2.1%", "0" becomes "0%", and unparseable "--" still
            // gets "%" from the catch branch.
            if (tempText > 0) {
                text = "+" + text + "%";
            } else {
                text += "%";
            }
        } catch (Exception e) {
            text += "%";
        }
        return text;
    }


    public static void applyChangeColor(TextView textView, float value) {

        // The context is cast to BaseActivity below, so the TextView must belong to one; each
        // branch passes the same colour resource to updateSkinItem that it sets directly.
        Context context = textView.getContext();
        if (value < 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.stock_green));
            ((BaseActivity)context).updateSkinItem(textView,"textColor",R.color.stock_green);

        } else if (value == 0) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.stock_black));
            ((BaseActivity)context).updateSkinItem(textView,"textColor",R.color.stock_black);
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.stock_red));
            ((BaseActivity)context).updateSkinItem(textView,"textColor",R.color.stock_red);

        }
    }


    // 修改 textView 颜色 (通过提取数字)
    public static void applyChangeColorText(TextView textView, String text) {
        if (text == null) return;
        text = extractNumeric(text);
        try {
            float commChange = Float.valueOf(text);
            applyChangeColor(textView, commChange);
        } catch (Exception e) {
            // Unparseable text gets a fixed ARGB colour that is set directly and is not passed to
            // updateSkinItem.
            textView.setTextColor(0xFFF76135);
        }
    }
}
