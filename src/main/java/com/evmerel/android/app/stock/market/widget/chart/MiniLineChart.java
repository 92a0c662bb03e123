/*
 * Draws a fixed closed polyline from the heights array as one filled shape. onSizeChanged rebuilds
 * the path for the new width and height, and draw paints it over the view's normal content. The
 * shared paint gets its colour and fill style only if initPaint is called.
 */
package com.evmerel.android.app.stock.market.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MiniLineChart extends View {

  /**
   * Each value is a pixel offset up from the bottom edge; the loop plots only the first nine, so
   * the final 0 is never drawn.
   */
  final int[] heights = {5, 6, 7, 8, 9, 10, 4, 2, 3, 0};
  final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  final Path path = new Path();


  public MiniLineChart(Context context) {
    super(context);
  }

  public MiniLineChart(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MiniLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MiniLineChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void initPaint(Context context){
    paint.setColor(Color.parseColor("#FF7700"));
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    canvas.drawPath(path, paint);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    path.reset();
    // The path is cleared first, so each size change leaves a single closed shape. x uses integer
    // division: w = 200 gives 20 at i = 1 and 160 at i = 8.
    for(int i = 0; i < (heights.length-1); i++){
      if(i == 0){
        path.moveTo(0,h - heights[i]);
      }else{
        path.lineTo(w *i /heights.length,h - heights[i]);
      }
    }
    path.close();
  }


}
