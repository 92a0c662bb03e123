// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.reward.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the last gift given: who gave what, with the gift's picture, for three seconds. */
public class PLVECRewardGiftAnimView extends TextView {
    public PLVECRewardGiftAnimView(Context context) {
        this(context, null);
    }

    public PLVECRewardGiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void acceptRewardGiftMessage(RewardGiftInfo info) {
        setText(info.userName + " 赠送了 " + info.giftName);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, info.giftDrawableId, 0);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    private final Runnable hide = () -> setVisibility(INVISIBLE);

    public static class RewardGiftInfo {
        final String userName;
        final String giftName;
        final int giftDrawableId;

        public RewardGiftInfo(String userName, String giftName, int giftDrawableId) {
            this.userName = userName;
            this.giftName = giftName;
            this.giftDrawableId = giftDrawableId;
        }
    }
}
