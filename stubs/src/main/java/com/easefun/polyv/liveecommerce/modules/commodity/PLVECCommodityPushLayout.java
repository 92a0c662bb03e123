// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.commodity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The card of the product the host pushes; a tap on it calls the listener. */
public class PLVECCommodityPushLayout extends TextView {
    private int productId;
    private OnViewActionListener viewActionListener;

    public interface OnViewActionListener {
        void onEnterClick();
    }

    public PLVECCommodityPushLayout(Context context) {
        this(context, null);
    }

    public PLVECCommodityPushLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (viewActionListener != null) {
                viewActionListener.onEnterClick();
            }
        });
    }

    public void setViewActionListener(OnViewActionListener listener) {
        viewActionListener = listener;
    }

    public void updateView(int productId, int showId, String cover, String name, String realPrice, String price) {
        this.productId = productId;
        setText(showId + " " + name + " ¥" + (realPrice != null ? realPrice : price));
    }

    public int getProductId() {
        return productId;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
