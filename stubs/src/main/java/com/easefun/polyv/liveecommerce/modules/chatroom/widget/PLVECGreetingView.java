// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.liveecommerce.modules.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelrinex.socket.event.login.PLVLoginEvent;

/** Greets a viewer who enters the room. */
public class PLVECGreetingView extends TextView {
    public PLVECGreetingView(Context context) {
        this(context, null);
    }

    public PLVECGreetingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void acceptGreetingMessage(PLVLoginEvent loginEvent) {
        if (loginEvent == null || loginEvent.getUser() == null) {
            return;
        }
        setText("欢迎 " + loginEvent.getUser().getNick() + " 进入直播间");
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    private final Runnable hide = () -> setVisibility(INVISIBLE);
}
