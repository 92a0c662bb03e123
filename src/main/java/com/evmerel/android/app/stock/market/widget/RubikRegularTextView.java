/*
 * SkinTextView that sets its typeface through StockFontUtil.applyDefaultFont in each of its three
 * constructors.
 */
package com.evmerel.android.app.stock.market.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evmerel.android.app.stock.util.StockFontUtil;
import com.solrito.skin.widget.SkinTextView;

public class RubikRegularTextView extends SkinTextView {
    public RubikRegularTextView(Context context) {
        super(context);
        applyRubikFont(context);
    }

    public RubikRegularTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyRubikFont(context);
    }

    public RubikRegularTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRubikFont(context);
    }

    /**
     * It is called after the superclass constructor finishes, so the font set here replaces any
     * typeface the superclass applied.
     */
    public void applyRubikFont(Context context) {
        StockFontUtil.applyDefaultFont(this, context);
    }
}
