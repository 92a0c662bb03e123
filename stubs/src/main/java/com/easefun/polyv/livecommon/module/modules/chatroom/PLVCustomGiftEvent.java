// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.chatroom;

import com.pelrinex.socket.event.chat.PLVRewardEvent;

/** A gift line of the chat list: its text and time. */
public class PLVCustomGiftEvent {
    private final CharSequence span;
    private long time;

    public PLVCustomGiftEvent(CharSequence span) {
        this.span = span;
    }

    public CharSequence getSpan() { return span; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }

    public static PLVCustomGiftEvent generateCustomGiftEvent(PLVRewardEvent rewardEvent) {
        PLVRewardEvent.ContentBean content = rewardEvent.getContent();
        PLVCustomGiftEvent event = new PLVCustomGiftEvent(content == null ? ""
                : content.getUnick() + " 赠送了 " + content.getRewardContent());
        event.setTime(System.currentTimeMillis());
        return event;
    }

    @Override
    public String toString() {
        return String.valueOf(span);
    }
}
