// Plain stand-in for a part of the mini-program runtime that the tree lacks (there is no engine here):
// only what the runtime's files call.
package com.syvonix.lib.applet.externallib.easyphotos.easyphotos.models.album.entity;

/** A picture or video file picked or taken for the applet. */
public class Photo {
    public String name;
    public String path;
    /** Seconds since the epoch. */
    public long time;
    public int width;
    public int height;
    public long size;
    /** "image" or "video". */
    public String type;
    public String mimeType;

    public Photo(String name, String path, long time, int width, int height, long size, String type, String mimeType) {
        this.name = name;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.type = type;
        this.mimeType = mimeType;
    }
}
