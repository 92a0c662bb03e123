// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.easefun.polyv.livescenes.model.bulletin.PolyvBulletinVO;

/** Shows the room's notice; hidden when there is none. */
public class PLVECBulletinView extends TextView {
    public PLVECBulletinView(Context context) {
        this(context, null);
    }

    public PLVECBulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void acceptBulletinMessage(PolyvBulletinVO bulletinVO) {
        setText(bulletinVO == null ? null : bulletinVO.getContent());
        setVisibility(bulletinVO == null ? GONE : VISIBLE);
    }

    public void removeBulletin() {
        setText(null);
        setVisibility(GONE);
    }
}
