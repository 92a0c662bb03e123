/*
 * Holds one recently read article as plain mutable fields, each with a getter and a setter, and
 * does no validation, so unset strings stay null and unset numbers stay zero. The fields match the
 * recent_read_articles columns defined in DatabaseHelper except guid, which the setter accepts but
 * drops.
 */
package com.evmerel.android.app.prefs;

public class ArticleRecord {


    private int numRead;
    private int time;
    private String author;
    /**
     * Kept as a long to match the LONG last_access_time column, so millisecond-sized values fit
     * without overflow.
     */
    private long lastAccessTime;
    private String title;

    private String thumbImg;

    public String getThumbImg() {
        return thumbImg;
    }

    public int getNumRead() {
        return numRead;
    }

    public int getTime() {
        return time;
    }

    public String getAuthor() {
        return author;
    }

    public long getLastAccessTime() {
        return lastAccessTime;
    }

    public String getTitle() {
        return title;
    }

    public void setThumbImg(String thumbImg) {
        this.thumbImg = thumbImg;
    }

    // The guid is not kept in this record.
    public void setGuid(long guid) {
    }

    public void setNumRead(int numRead) {
        this.numRead = numRead;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLastAccessTime(long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
