/*
 * Blends the text colour between the inherited normal and selected colour resources as the pager
 * scrolls, like ColorTransitionPagerTitleView, with an extra constructor that forwards
 * leftRightPadding to SimplePagerTitleView2.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class ColorTransitionPagerTitleView2 extends SimplePagerTitleView2 {
    public ColorTransitionPagerTitleView2(Context context) {
        super(context);
    }

    public ColorTransitionPagerTitleView2(Context context, int leftRightPadding) {
        super(context,leftRightPadding);
    }

    /**
     * The selection callbacks only set the selected flag. Text colour comes only from the blends
     * in onEnter and onLeave.
     */
    @Override
    public void onSelected(int index, int totalCount) { setSelected(true); }
    @Override
    public void onDeselected(int index, int totalCount) { setSelected(false); }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Resolving both ids on each callback overwrites the inherited colour fields; leavePercent
        // 0 keeps the selected colour and 1 reaches the normal one.
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        //非选中状态
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // enterPercent runs the blend the other way, from the normal colour at 0 to the selected
        // colour at 1.
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        //选中状态
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
    }


}
