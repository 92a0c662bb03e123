/*
 * Single-line, centred text view used as a tab title in a MagicIndicator navigator. It reports its
 * text's bounds so an indicator can size itself to the text rather than the whole tab. Colours are
 * resolved through SkinManager from resource ids when the tab is selected or deselected, and again
 * after a configuration change. The enter and leave callbacks do nothing here and are left for
 * subclasses.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.android.app.util.ScreenUtils2;
import com.solrito.skin.SkinManager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class SimplePagerTitleView2 extends AppCompatTextView implements IMeasurablePagerTitleView {
    public int selectedColor;
    public int normalColor;
    public int selectedColorRes;
    public int normalColorRes;
    public Typeface selectedTypeface;
    public Typeface normalTypeface;
    public Typeface defaultTypeface;
    /**
     * Default horizontal padding; the two-argument constructor replaces it before initView applies
     * it.
     */
    int padding = ScreenUtils2.TEN_DP;

    public SimplePagerTitleView2(Context context) {
        super(context, null);
        initView(context);
    }

    public SimplePagerTitleView2(Context context, int padding) {
        super(context, null);
        // This must be assigned before initView, because initView reads the field to set the
        // padding.
        this.padding = padding;
        initView(context);
    }

    protected void initView(Context context) {
        setGravity(Gravity.CENTER);
        setPadding(padding, 0, padding, 0);
        // Single line with end ellipsis keeps long titles to one row and cuts off the tail.
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public int getContentBottom() {
        // The text height spans the font metrics from top to bottom, centred in the view; with
        // height 40 and a span of 20, the bottom is 20 + 10 = 30.
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        return (int) (getHeight() / 2 + contentHeight / 2);
    }

    @Override
    public int getContentLeft() {
        Rect bound = new Rect();
        // The width comes from the bounds of the current text, centred on the view's midpoint in
        // parent coordinates; with left 100, width 80 and text width 40, the result is 100 + 40 -
        // 20 = 120.
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        // This uses the same measurement as getContentLeft, giving 100 + 40 + 20 = 160 for the
        // same example.
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float contentHeight = metrics.bottom - metrics.top;
        // This mirrors getContentBottom; with height 40 and a span of 20, the top is 10.
        return (int) (getHeight() / 2 - contentHeight / 2);
    }

    public int getNormalColor() {
        return this.normalColor;
    }

    public int getNormalColorRes() {
        return this.normalColorRes;
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    public int getSelectedColorRes() {
        return this.selectedColorRes;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change such as a theme switch, the colour is read again from the
        // skin, chosen by the view's selected flag.
        if (isSelected()) {
            setTextColor(SkinManager.getInstance().getColor(selectedColorRes));
        } else {
            setTextColor(SkinManager.getInstance().getColor(normalColorRes));
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Only the colour changes here; the selected flag and typeface are left as they are.
        setTextColor(SkinManager.getInstance().getColor(normalColorRes));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(SkinManager.getInstance().getColor(selectedColorRes));
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalColorRes(int normalColorRes) {
        this.normalColorRes = normalColorRes;
    }

    /**
     * This only stores the value; the view's current padding is not changed by this call.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setPagerSingleLine(boolean singleLine) {
        setSingleLine(singleLine);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedColorRes(int selectedColorRes) {
        this.selectedColorRes = selectedColorRes;
    }
}
