// Stand-in for the AndroidPicker library (com.github.gzuliyujiang), written for this project:
// told the three items chosen when a linkage picker is confirmed.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnLinkagePickedListener {
    void onLinkagePicked(Object first, Object second, Object third);
}
