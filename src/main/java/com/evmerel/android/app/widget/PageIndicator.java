/*
 * Measures and draws a row of rounded blocks, one per page. onMeasure and onDraw compute the same
 * content width; onDraw centres that row, painting the current page white and the others
 * half-transparent white. The setters store state and redraw, and setTotalPageCount also requests
 * a new layout.
 */
package com.evmerel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under a pager or banner: one block a page, the current one highlighted. CIRCLE
 * draws round dots; BITMAP draws the current page as a wider rounded bar.
 */
public class PageIndicator extends View {

    public enum BlockType {
        CIRCLE, BITMAP
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private BlockType blockType = BlockType.CIRCLE;
    private int totalPageCount;
    private int currentSelection;
    private int blockGap;
    private final int blockSize;
    private final int selectedColor = Color.WHITE;
    private final int normalColor = 0x80FFFFFF;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        blockSize = Math.round(6 * density);
        blockGap = Math.round(6 * density);
    }

    public void setBlockType(BlockType blockType) {
        this.blockType = blockType;
        invalidate();
    }

    public void setBlockGap(int gap) {
        this.blockGap = gap;
        invalidate();
    }

    public void setTotalPageCount(int count) {
        this.totalPageCount = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentSelection(int selection) {
        this.currentSelection = selection;
        invalidate();
    }

    private int selectedWidth() {
        // BITMAP makes the selected block three blocks wide, for example 54 px against 18 px at
        // density 3.
        return blockType == BlockType.BITMAP ? blockSize * 3 : blockSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is one selected block plus one block and one gap for each other page. For 5
        // pages at density 3 in CIRCLE mode: 4 × (18 + 18) + 18 = 162 px. A count of zero or less
        // measures 0 wide.
        int width = totalPageCount <= 0 ? 0
                : (totalPageCount - 1) * (blockSize + blockGap) + selectedWidth();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(blockSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentWidth = totalPageCount <= 0 ? 0
                : (totalPageCount - 1) * (blockSize + blockGap) + selectedWidth();
        // Centres the row both ways within whatever size the parent gave.
        float x = (getWidth() - contentWidth) / 2f;
        float top = (getHeight() - blockSize) / 2f;
        for (int i = 0; i < totalPageCount; i++) {
            // A selection outside the page range highlights no block.
            boolean selected = i == currentSelection;
            int width = selected ? selectedWidth() : blockSize;
            paint.setColor(selected ? selectedColor : normalColor);
            rect.set(x, top, x + width, top + blockSize);
            // A corner radius of half the height turns a square block into a circle and the wider
            // selected block into a pill.
            canvas.drawRoundRect(rect, blockSize / 2f, blockSize / 2f, paint);
            x += width + blockGap;
        }
    }
}
