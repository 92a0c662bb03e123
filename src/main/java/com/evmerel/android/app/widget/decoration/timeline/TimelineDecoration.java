/*
 * Draws a dashed vertical line behind a RecyclerView's visible rows, from the dot view of the
 * first visible child down to the dot of the last. The Paint is set up once in the constructor,
 * and onDraw rebuilds the one shared Path on every frame.
 */
package com.evmerel.android.app.widget.decoration.timeline;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.android.app.R;

public class TimelineDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int dotSize;
    Path path = new Path();

    public TimelineDecoration(int dotSize, int color) {
        this.dotSize = dotSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // Draws 15 px dashes with 10 px gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
        paint.setStrokeWidth(2);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int start;
        int startY;
        int count = parent.getChildCount();
        if (parent.getChildCount() > 0) {
            final View start1 = parent.getChildAt(0).findViewById(R.id.dot);
            final View end = parent.getChildAt(count - 1).findViewById(R.id.dot);
            final ViewGroup.LayoutParams layoutParams = start1.getLayoutParams();
            // The x position needs the dot's leftMargin, so no line is drawn unless the layout
            // params are RelativeLayout ones.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                final int leftMargin = ((RelativeLayout.LayoutParams) layoutParams).leftMargin;
                // For example, padding 16, margin 20, dot view width 30 and dotSize 10 give x = 16
                // + 20 + 10 = 46.
                start = (int) (parent.getPaddingLeft() + leftMargin + (start1.getRight() - start1.getLeft() - dotSize) / 2.0f);
                startY = (int) (parent.getPaddingTop() + (start1.getBottom() - start1.getTop()) / 2.0f);
                // Drop the line of the previous frame before drawing the current one
                path.reset();
                path.moveTo(start, startY);
                // Measured from the last child's top, while startY uses only the parent's top
                // padding.
                float endY = parent.getChildAt(count - 1).getTop() + (end.getBottom() - end.getTop()) / 2.0f;
                path.lineTo(start, endY);
                c.drawPath(path, paint);
            }
        }
    }
}
