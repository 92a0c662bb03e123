/*
 * Holds an audio album read from serialized data, with read-only getters. The share getters come
 * in two names for the same fields: getShare_title and getShareTitle both return share_title, and
 * getShare_image and getShareImgUrl both return share_image.
 */
package com.evmerel.android.app.bean;

import java.io.Serializable;

/**
 * An audio special (album) of the column pages: its guid, title, text, cover picture and share
 * texts.
 */
public class Albumlist implements Serializable {

    private static final long serialVersionUID = 1L;

    private String guid;
    private String title;
    private String main;
    private String audio_special_image;
    private String share_title;
    private String share_description;
    private String share_image;
    private String share_link;

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getMain() {
        return main;
    }

    public String getAudio_special_image() {
        return audio_special_image;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_image() {
        return share_image;
    }

    public String getShareTitle() {
        return share_title;
    }

    /**
     * The summary comes from share_description, which has no getter under its own name.
     */
    public String getShareSummary() {
        return share_description;
    }

    public String getShareImgUrl() {
        return share_image;
    }

    public String getShareLink() {
        return share_link;
    }
}
