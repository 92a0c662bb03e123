/*
 * Pager tab title that scales between a minimum and full size as pages enter and leave, with font
 * and colour set only on selection changes. onSelected and onDeselected do not call the parent.
 * They set the selected state, read the colour from the skin manager by resource id, and pick a
 * typeface in a fixed order: the state's own typeface, then the default one, then a loaded font
 * only if the view has none yet.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;
import android.graphics.Typeface;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.util.StockFontUtil;
import com.solrito.skin.SkinManager;

public class ScaleTransitionPagerTitleView2 extends ColorTransitionPagerTitleView2 {

    /**
     * This is a slightly smaller minimum than the 0.6 used by ScaleTransitionPagerTitleView.
     */
    private float mMinScale = 0.58f;

    public ScaleTransitionPagerTitleView2(Context context) {
        super(context);
    }

    public ScaleTransitionPagerTitleView2(Context context, int padding) {
        super(context, padding);
    }

    public float getMinScale() {
        return mMinScale;
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // The selected flag is set so that later colour lookups keyed on isSelected() pick the
        // normal colour.
        setSelected(false);
        setTextColor(SkinManager.getInstance().getColor(normalColorRes));
        if (normalTypeface != null) {
            this.setTypeface(normalTypeface);
        } else if (defaultTypeface != null) {
            this.setTypeface(defaultTypeface);
        } else if(this.getTypeface() == null){
            this.setTypeface(StockFontUtil.loadFontRes(getContext(),R.font.tmt_r));
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {    // 进入相对位置
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // At enterPercent 0.5 the scale is 0.58 + 0.42 * 0.5 = 0.79.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {    // 离开相对位置
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // At leavePercent 0.5 the scale is 1 + (0.58 - 1) * 0.5 = 0.79, so an entering and a
        // leaving title meet at the same size.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        setTextColor(SkinManager.getInstance().getColor(selectedColorRes));
        if (selectedTypeface != null) {
            this.setTypeface(selectedTypeface);
        } else if (defaultTypeface != null) {
            this.setTypeface(defaultTypeface);
        }else if(this.getTypeface() == null){
            // This fallback uses a bold medium font, while the deselected fallback uses the
            // regular font.
            this.setTypeface(StockFontUtil.loadFontRes(getContext(),R.font.tmt_m),Typeface.BOLD);
        }
    }
}
