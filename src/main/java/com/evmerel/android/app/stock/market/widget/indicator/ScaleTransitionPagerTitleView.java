/*
 * Pager tab title that scales up and turns bold as its page comes in, and shrinks back toward a
 * minimum scale with a normal font as the page goes out. Both callbacks first run the parent's
 * version, then override the typeface and scale.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;
import android.graphics.Typeface;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.util.StockFontUtil;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView2 {
    /**
     * Scale the title reaches when fully left; 1.0 is full size when fully entered.
     */
    private float mMinScale = 0.6f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public float getMinScale() {
        return mMinScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {    // 进入相对位置
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        setTypeface(StockFontUtil.loadFontRes(getContext(),R.font.tmt_m), Typeface.BOLD);
        // enterPercent 0 gives mMinScale and 1 gives 1.0; at 0.5 the scale is 0.6 + 0.4 * 0.5 =
        // 0.8.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {    // 离开相对位置
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        setTypeface( StockFontUtil.loadFontRes(getContext(),R.font.tmt_m),Typeface.NORMAL);
        // This mirrors onEnter: leavePercent 0 gives 1.0 and 1 gives mMinScale; at 0.25 the scale
        // is 1 + (0.6 - 1) * 0.25 = 0.9.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }
}
