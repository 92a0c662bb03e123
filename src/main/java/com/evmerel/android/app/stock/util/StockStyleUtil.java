package com.evmerel.android.app.stock.util;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.android.app.R;
import com.evmerel.android.app.activities.BaseActivity;
import com.evmerel.android.app.bean.stock.Stock;
import com.evmerel.android.app.ui.stock.TextChangeUtils;

/**
 * Quote texts and their rise/fall colours (red up, green down, black flat): the helpers of
 * {@link TextChangeUtils}, under the names the stock views call.
 */
public class StockStyleUtil extends TextChangeUtils {

    /** Translucent background tint of a rising / falling card. */
    private static final int BACKGROUND_ALPHA = 0x26;

    public static String withSign(String text) {
        return formatSigned(text);
    }

    /** "+3.1%", "-0.5%", "0%". */
    public static String withSignedPercent(String text) {
        return formatPercent(text);
    }

    /** The signed value, or "--" when there is none. */
    public static String withSignFallback(String text) {
        return TextUtils.isEmpty(text) ? "--" : formatSigned(text);
    }

    public static String formatFloatRate(String text) {
        return TextUtils.isEmpty(text) ? "--" : formatPercent(text);
    }

    public static String formatFloatPrice(String text) {
        return withSignFallback(text);
    }

    public static String formatSignedPercentFloat(String text) {
        return formatPercent(text);
    }

    public static String getNumeric(String text) {
        return text == null ? "" : extractNumeric(text);
    }

    public static void setChangeTextColor(TextView textView, float value) {
        applyChangeColor(textView, value);
    }

    public static void setChangeTextColorFromString(TextView textView, String text) {
        setChangeTextColorSafe(textView, text);
    }

    /** Outside a BaseActivity (a dialog's row), whose skin the BaseActivity path needs, the colour of the value alone. */
    public static void setChangeTextColorSafe(TextView textView, String text) {
        if (textView.getContext() instanceof BaseActivity) {
            applyChangeColorText(textView, text);
        } else {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), getChangeColorRes(text)));
        }
    }

    public static void setRiseFallColor(TextView textView, String text) {
        applyChangeColorText(textView, text);
    }

    public static void setRateColor(TextView textView, String text) {
        applyChangeColorText(textView, text);
    }

    /** R.color of a change: red up, green down, black flat or unreadable. */
    public static int getChangeColorRes(String text) {
        float value = parse(text);
        if (value > 0) {
            return R.color.stock_red;
        }
        return value < 0 ? R.color.stock_green : R.color.stock_black;
    }

    /** A rounded tint behind a card, from the sign of the change. */
    public static void setGradientBackgroundFromString(View view, String text) {
        int color = ContextCompat.getColor(view.getContext(), getChangeColorRes(text));
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{withAlpha(color), 0x00FFFFFF & color});
        drawable.setCornerRadius(view.getResources().getDisplayMetrics().density * 4);
        view.setBackground(drawable);
    }

    /** A solid rectangle in the colour of the change. */
    public static void setRectBackground(View view, float value) {
        if (view == null) {
            return;
        }
        int res = value > 0 ? R.color.stock_red : value < 0 ? R.color.stock_green : R.color.stock_gray;
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), res));
    }

    /** The market badge from the code's letter prefix (SH600000 is "SH"). */
    public static void setMarketIcon(String code, ImageView imageView) {
        if (code == null) {
            return;
        }
        int end = 0;
        while (end < code.length() && Character.isLetter(code.charAt(end))) {
            end++;
        }
        StockDisplayUtil.INSTANCE.setMarketIcon(code.substring(0, end).toUpperCase(), imageView);
    }

    /** Code, name and coloured change of a quote row. */
    public static void bindStockView(Stock stock, TextView codeView, TextView nameView, TextView rateView) {
        if (stock == null) {
            return;
        }
        codeView.setText(stock.getNumber() != null ? stock.getNumber() : stock.getStockcode());
        nameView.setText(stock.getStockname());
        rateView.setText(withSignedPercent(stock.getHexmFloatRate()));
        setChangeTextColorFromString(rateView, stock.getHexmFloatRate());
    }

    private static float parse(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Float.parseFloat(extractNumeric(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int withAlpha(int color) {
        return (BACKGROUND_ALPHA << 24) | (color & 0x00FFFFFF);
    }
}
