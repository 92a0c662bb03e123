// Stand-in for the AndroidPicker library (com.github.gzuliyujiang), written for this project:
// turns a wheel item into the text shown for it.
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
