// Plain stand-in for the MPAndroidChart fork, for this project: only the members the app calls; draws simply.
package com.github.mikephil.charting.stockChart;

/** Tells the app when a chart of a K-line view is tapped. */
public class CoupleChartGestureListener {
    public interface OnTapListener {
        void onTap();
    }

    private OnTapListener onTapListener;

    public void setOnTapListener(OnTapListener listener) {
        onTapListener = listener;
    }

    public void onTap() {
        if (onTapListener != null) onTapListener.onTap();
    }
}
