/*
 * Draws dashed connector lines at positions derived from the intrinsic sizes of a list of
 * drawables and the screen width; it draws only the lines, not the drawables. onDraw adds a fixed
 * first segment, then walks indices 1 to 6. Each index computes a new end point from the previous
 * one held in X and Y, and that end point feeds the next index. Only the constructor taking a List
 * sets lists, mContext and the screen size, and onDraw reads lists.get(0), so that constructor is
 * the one to use.
 */
package com.evmerel.android.app.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.android.app.util.ScreenSizeUtil;

import java.util.List;


@SuppressLint("DrawAllocation")
public class CusormView extends View {

	private Context mContext;
	List<Drawable> lists;
	Paint paint;
	Path path;
	/**
	 * X and Y hold the end point of the last segment, which is where the next index starts.
	 */
	int X, Y;
	int mWidth, mHeight;
	float startX, startY, endX, endY;

	public CusormView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CusormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}



	public CusormView(Context context, List<Drawable> lists) {
		super(context);
		this.lists = lists;
		mContext = context;
		// The screen size is read once, at construction, and reused on every draw.
		mWidth = ScreenSizeUtil.getScreenWidth(context);
		mHeight = ScreenSizeUtil.getScreenHeight();
	}

	public CusormView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(170, 203, 197));
		paint.setStrokeWidth(4);

		path = new Path();
		// Dashes of 10 px on and 10 px off, with a phase of 1.
		PathEffect pathEffect = new DashPathEffect(new float[] { 10, 10, 10, 10 }, 1);
		paint.setPathEffect(pathEffect);
		// Example: with mWidth = 640 the first segment runs from x = 640 * 307 / 640 = 307 to x =
		// 640 * 3 / 4 = 480.
		path.moveTo(mWidth * 307 / 640, lists.get(0).getIntrinsicHeight() - ScreenSizeUtil.Dp2Px(mContext, 10));
		path.lineTo(mWidth * 3 / 4, lists.get(0).getIntrinsicHeight() + ScreenSizeUtil.Dp2Px(mContext, 20));
		X = mWidth * 3 / 4;
		Y = lists.get(0).getIntrinsicHeight() + ScreenSizeUtil.Dp2Px(mContext, 20);

		// 第一条路径
		canvas.drawPath(path, paint);

		// The loop stops at the list size or after index 6, so entries past index 6 are ignored.
		// Segments from indices 1 and 2 only join the path; they appear at the next drawPath call,
		// which happens from index 3 on.
		for (int i = 1; i < lists.size(); i++) {
			int xTemp = 0;
			int yTemp = 0;

			switch (i) {
			case 1:
				path.moveTo(X, Y);
				// Index 1 ends near the left side, at the drawable's width plus 15 dp.
				xTemp = lists.get(i).getIntrinsicWidth()
						+ ScreenSizeUtil.Dp2Px(mContext, 15);
				yTemp = Y
						+ ScreenSizeUtil.Dp2Px(mContext, 15)
						+ lists.get(i).getIntrinsicHeight()
						/ 2;
				path.lineTo(xTemp, yTemp);
				break;
			case 2:
				path.moveTo(X, Y);
				// Index 2 ends near the right side, 55 dp plus the drawable's width in from the
				// right edge.
				xTemp = mWidth - ScreenSizeUtil.Dp2Px(mContext, 55) - lists.get(i).getIntrinsicWidth();
				yTemp = Y + lists.get(1).getIntrinsicHeight()/2 + ScreenSizeUtil.Dp2Px(mContext, 60) + lists.get(i).getIntrinsicHeight()/2;
				path.lineTo(xTemp,yTemp);
				break;
			case 3:

				// Index 3 draws a diagonal to half the drawable's width, then a 15 dp drop from
				// that point.
				path.moveTo(X, Y);
				xTemp = lists.get(i).getIntrinsicWidth() / 2;
				yTemp = Y + lists.get(2).getIntrinsicHeight() / 2
						+ ScreenSizeUtil.Dp2Px(mContext, 45);
				path.lineTo(xTemp, yTemp);
				canvas.drawPath(path, paint);
				path.moveTo(xTemp, yTemp);
				yTemp = yTemp + ScreenSizeUtil.Dp2Px(mContext, 15);
				path.lineTo(xTemp, yTemp);
				canvas.drawPath(path, paint);
				
				
				break;
			case 4:
				// Index 4 starts below the current point by drawable 3's height, drops 15 dp, then
				// runs diagonally toward the right side.
				xTemp = X;
				yTemp = Y + lists.get(3).getIntrinsicHeight();
				path.moveTo(X, yTemp);
				yTemp = yTemp + ScreenSizeUtil.Dp2Px(mContext, 15);
				path.lineTo(xTemp, yTemp);
				canvas.drawPath(path, paint);
				path.moveTo(xTemp, yTemp);
				xTemp = mWidth
						- lists.get(i).getIntrinsicWidth()
						- ScreenSizeUtil.Dp2Px(mContext, 30);
				yTemp = yTemp + ScreenSizeUtil.Dp2Px(mContext, 45)
						+ lists.get(i).getIntrinsicHeight() * 1 / 3;
				path.lineTo(xTemp, yTemp);
				canvas.drawPath(path, paint);
				break;
			case 5:
				// Index 5 ends on the left, at the drawable's width plus 25 dp.
				path.moveTo(X, Y);
				xTemp = lists.get(i).getIntrinsicWidth()
						+ ScreenSizeUtil.Dp2Px(mContext, 15)
						+ ScreenSizeUtil.Dp2Px(mContext, 10);
				
				yTemp = Y + lists.get(4).getIntrinsicHeight()*2/3 +ScreenSizeUtil.Dp2Px(mContext, 60) + lists.get(i).getIntrinsicHeight()/2;
				path.lineTo(xTemp, yTemp);
				canvas.drawPath(path, paint);
				break;
			case 6:
				// Index 6 draws a horizontal line at Y and then a vertical line down from its end.
				path.moveTo(X, Y);
				xTemp = mWidth - lists.get(i).getIntrinsicWidth() / 2
						- ScreenSizeUtil.Dp2Px(mContext, 45);
				path.lineTo(xTemp, Y);
				canvas.drawPath(path, paint);
				path.moveTo(xTemp, Y);
				yTemp = Y + lists.get(5).getIntrinsicHeight() / 2
						+ ScreenSizeUtil.Dp2Px(mContext, 45);
				path.lineTo(xTemp, yTemp);
				canvas.drawPath(path, paint);
				break;
			}

			// Every case sets both temporaries, so this point always becomes the start of the next
			// index.
			X = xTemp;
			Y = yTemp;
			if(i == 6)
				break;
		}

	}
}
