/*
 * A SeekBar listener that snaps the bar to one of three text sizes when the user releases it. It
 * then notifies an optional listener, saves the size in preferences and sends a statistics event.
 */
package com.evmerel.android.app.util;

import android.widget.SeekBar;

import org.json.JSONObject;

public class TextSizeManager implements SeekBar.OnSeekBarChangeListener {

    OnTextSizeChangeListener listener;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // The bands are: 75 and above is big and snaps to 100; 26 to 74 is normal and snaps to 50;
        // 25 and below is small and snaps to 0. For example, a release at 30 selects normal.
        if (progress >= 75) {
            if (null != listener) {
                listener.onTextSizeChange(TextSize.BIG);
            }

            // The listener is told before the bar snaps. The programmatic setProgress reaches only
            // the empty onProgressChanged.
            seekBar.setProgress(100);
            AppPreferences.getInstance().setTextSize("big");
            StatisticsReporter.getInstance().sendEvent("设置－字体调节－大", new JSONObject());
        } else if (progress > 25 && progress < 75) {
            if (null != listener) {
                listener.onTextSizeChange(TextSize.NORMAL);
            }

            seekBar.setProgress(50);
            AppPreferences.getInstance().setTextSize("normal");
            StatisticsReporter.getInstance().sendEvent("设置－字体调节－中", new JSONObject());
        } else {
            if (null != listener) {
                listener.onTextSizeChange(TextSize.SMALL);
            }
            seekBar.setProgress(0);
            AppPreferences.getInstance().setTextSize("small");
            StatisticsReporter.getInstance().sendEvent("设置－字体调节－小", new JSONObject());
        }
    }

    public void setOnTextSizeChangeListener(OnTextSizeChangeListener mListener) {
        this.listener = mListener;
    }

    public interface OnTextSizeChangeListener {
        void onTextSizeChange(TextSize size);
    }

    public enum TextSize {
        SMALL, NORMAL, BIG
    }

}
