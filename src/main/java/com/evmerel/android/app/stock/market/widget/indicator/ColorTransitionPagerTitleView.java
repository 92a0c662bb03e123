/*
 * A pager title whose text colour is blended between the normal and selected colours as the pager
 * scrolls, using the colour resource ids inherited from SimplePagerTitleView2.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView2 {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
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
        // The ids are resolved again on every scroll callback, overwriting the inherited colour
        // fields; leavePercent 0 gives the selected colour and 1 the normal one.
        normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        //非选中状态
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The blend runs the other way here: enterPercent 0 gives the normal colour, 0.5 a
        // midpoint and 1 the selected one.
        normalColor = ContextCompat.getColor(getContext(), normalColorRes);
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        //选中状态
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectedColor));
    }


}
