// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.commodity;

import android.view.View;

import com.pelrinex.socket.event.commodity.PLVProductContentBean;

/** The product list's actions. */
public class PLVECCommodityAdapter {
    public interface OnViewActionListener {
        void onBuyCommodityClick(View view, PLVProductContentBean contentsBean);

        void onLoadMoreData(int currentDataCount);
    }
}
