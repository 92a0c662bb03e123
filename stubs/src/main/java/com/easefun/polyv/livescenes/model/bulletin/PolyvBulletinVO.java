// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livescenes.model.bulletin;

/** The room's notice. */
public class PolyvBulletinVO {
    private String content;

    public PolyvBulletinVO(String content) {
        this.content = content;
    }

    public String getContent() { return content; }
}
