// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livescenes.model;

/** The channel's details: its name and description. */
public class PolyvLiveClassDetailVO {
    private final String channelId;
    private final String name;

    public PolyvLiveClassDetailVO(String channelId, String name) {
        this.channelId = channelId;
        this.name = name;
    }

    public String getChannelId() { return channelId; }
    public String getName() { return name; }
}
