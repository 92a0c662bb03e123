// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.module.modules.chatroom;

/** A gift a viewer can give: its type (also its picture's name), name and count. */
public class PLVCustomGiftBean {
    private final String giftType;
    private final String giftName;
    private final int giftCount;

    public PLVCustomGiftBean(String giftType, String giftName, int giftCount) {
        this.giftType = giftType;
        this.giftName = giftName;
        this.giftCount = giftCount;
    }

    public String getGiftType() { return giftType; }
    public String getGiftName() { return giftName; }
    public int getGiftCount() { return giftCount; }

    /** The shown name of a gift type: the type itself. */
    public static String getGiftName(String giftType) {
        return giftType;
    }
}
