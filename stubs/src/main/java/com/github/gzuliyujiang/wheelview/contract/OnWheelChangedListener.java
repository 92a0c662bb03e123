// Stand-in for the AndroidPicker library (com.github.gzuliyujiang), written for this project:
// told when a wheel settles on an item and when its scroll state changes (0 idle, 1 dragging,
// 2 settling).
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    void onWheelSelected(WheelView view, int position);

    void onWheelScrollStateChanged(WheelView view, int state);
}
