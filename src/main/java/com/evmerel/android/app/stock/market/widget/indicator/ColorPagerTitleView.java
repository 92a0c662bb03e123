/*
 * A single-line, centred tab title for MagicIndicator's CommonNavigator that swaps colour, text
 * size and typeface when its tab is selected or deselected, and scales between minScale and 1
 * while the pager scrolls. The content-bound methods report where the text itself sits, for
 * indicators that measure content. Colours stay 0 and sizes 14 dp until the setters run; typefaces
 * start as two fonts loaded from resources. onConfigurationChanged re-applies whichever state
 * isSelected() reports.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.evmerel.android.app.R;
import com.evmerel.android.app.stock.util.StockFontUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

import com.evmerel.android.app.util.DensityUtil;

/**
 * 文字缩放渐变，选中时切换颜色、字号和字体
 */
public class ColorPagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    private int selectedColor;
    private int normalColor;
    private float selectedTextSize;
    private float normalTextSize;
    private Typeface normalTypeface;
    private Typeface selectedTypeface;
    /**
     * -1 means no style, so the selected typeface is set alone; any other value is passed as the
     * style argument of setTypeface(Typeface, int).
     */
    private int selectedFontWeight = -1;
    /**
     * 1.0 keeps the scale fixed at 1 while scrolling; smaller values shrink titles that are
     * leaving.
     */
    private float minScale = 1.0f;

    public ColorPagerTitleView(Context context) {
        super(context);
        init(context);
        // Sizes are in dp, as every setTextSize call here uses COMPLEX_UNIT_DIP.
        selectedTextSize = 14;
        normalTextSize = 14;
        normalTypeface = StockFontUtil.loadFontRes(context,R.font.tmt_r);
        selectedTypeface = StockFontUtil.loadFontRes(context,R.font.tmt_m);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        // 10 dp of side padding only; top and bottom stay 0.
        int padding = DensityUtil.dpToPx(context, 10.0);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setSelectedTypefaceAndWeight(Typeface tf,int fontWeight){
        // A null tf keeps the current selected typeface, but the weight is still stored.
        if (tf != null)
            selectedTypeface = tf;
        this.selectedFontWeight = fontWeight;
    }

    @Override
    public int getContentBottom() {
        // Vertical bounds are in the view's own coordinates, centred on half its height; e.g.
        // height 40 and text height 20 give top 10 and bottom 30.
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    @Override
    public int getContentLeft() {
        // Horizontal bounds are in parent coordinates via getLeft() and centred on the measured
        // text width; e.g. left 100, width 80 and text width 40 give 120 here and 160 in
        // getContentRight.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 - contentWidth / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int contentWidth = bound.width();
        return getLeft() + getWidth() / 2 + contentWidth / 2;
    }

    @Override
    public int getContentTop() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    public int getNormalColor() {
        return normalColor;
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public Typeface getNormalTypeface() {
        return normalTypeface;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public float getSelectedTextSize() {
        return selectedTextSize;
    }

    public Typeface getSelectedTypeface() {
        return selectedTypeface;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Mirrors onSelected and onDeselected without changing the selected flag.
        if (isSelected()) {
            setTextColor(selectedColor);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
            if (selectedFontWeight != -1) {
                setTypeface(selectedTypeface, selectedFontWeight);
            } else {
                setTypeface(selectedTypeface);
            }
        } else {
            setTextColor(normalColor);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
            setTypeface(normalTypeface);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setSelected(false);
        setTextColor(normalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalTextSize);
        setTypeface(normalTypeface);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入时缩放渐变
        // Grows from minScale to 1 as enterPercent goes from 0 to 1; e.g. minScale 0.8 and
        // enterPercent 0.5 give 0.8 + 0.2 * 0.5 = 0.9.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {   // 离开时缩放渐变
        // Shrinks from 1 to minScale as leavePercent goes from 0 to 1; e.g. minScale 0.8 and
        // leavePercent 0.5 give 1 - 0.2 * 0.5 = 0.9.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }
    @Override
    public void onSelected(int index, int totalCount) {
        setSelected(true);
        setTextColor(selectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize);
        if (selectedFontWeight!=-1) {
            setTypeface(selectedTypeface,selectedFontWeight);
        }else {
            setTypeface(selectedTypeface);
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public void setNormalTypeface(Typeface normalTypeface) {
        // Null is ignored, keeping the font loaded in the constructor.
        if (normalTypeface != null)
            this.normalTypeface = normalTypeface;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setSelectedTypeface(Typeface selectedTypeface) {
        if (selectedTypeface != null)
            this.selectedTypeface = selectedTypeface;
    }
}
