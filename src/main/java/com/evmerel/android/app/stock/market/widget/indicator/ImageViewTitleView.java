/*
 * A tab title drawn as a bitmap for MagicIndicator's CommonNavigator. Scrolling callbacks swap
 * between two bitmaps while the selection callbacks do nothing, so the shown image follows onEnter
 * and onLeave only. Bitmaps come either straight from the setters or from resource ids decoded in
 * setNormalResource and setSelectedResource.
 */
package com.evmerel.android.app.stock.market.widget.indicator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.evmerel.android.app.util.BitmapUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 进入时显示选中状态图片，离开时显示默认状态图片
 */
public class ImageViewTitleView extends AppCompatImageView implements IMeasurablePagerTitleView {
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    public ImageViewTitleView(Context context) {
        super(context);
        // CENTER_INSIDE scales a larger bitmap down to fit and leaves a smaller one at its own
        // size.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public int getContentBottom() {
        // Content bounds are the view's own edges in parent coordinates, except the top, which is
        // always 0.
        return getBottom();
    }

    @Override
    public int getContentLeft() {
        return getLeft();
    }

    @Override
    public int getContentRight() {
        return getRight();
    }

    @Override
    public int getContentTop() {
        return 0;
    }

    public Bitmap getNormalBitmap() {
        return normalBitmap;
    }

    public Bitmap getSelectedBitmap() {
        return selectedBitmap;
    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setImageBitmap(selectedBitmap);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setImageBitmap(normalBitmap);
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    public void setNormalBitmap(Bitmap normalBitmap) {
        this.normalBitmap = normalBitmap;
    }

    /**
     * 设置默认状态下(非选择等)图片资源的id
     */
    public void setNormalResource(int resId) {
        // BitmapFactory returns null for resources it cannot decode as bitmaps, such as vector or
        // shape drawables; the fallback then renders the drawable through
        // BitmapUtils.drawableToBitmap.
        Bitmap decodeResultBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        if (decodeResultBitmap != null) {
            normalBitmap = decodeResultBitmap;
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            normalBitmap = BitmapUtils.drawableToBitmap(drawable);
        }
    }

    /**
     * 设置选中状态下的图片
     */
    public void setSelectedBitmap(Bitmap selectedBitmap) {
        this.selectedBitmap = selectedBitmap;
    }

    /**
     * 设置选中状态下(被选择等)图片资源的id
     */
    public void setSelectedResource(int resId) {
        // Each call decodes a new bitmap, which replaces the previous selected bitmap.
        Bitmap decodeResultBitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
        if (decodeResultBitmap != null) {
            selectedBitmap = decodeResultBitmap;
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
            selectedBitmap = BitmapUtils.drawableToBitmap(drawable);
        }
    }
}
