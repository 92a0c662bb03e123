/*
 * Gson-mapped news flash with a headline, two release-date strings and an image flag. No date is
 * parsed here, and the two date strings are stored and returned independently.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

@Keep
public class NewsFlash {
    @Expose
    private String date_relased_width;
    @Expose
    private String date_released;
    @Expose
    private String headline;
    @Expose
    private boolean is_image;

    public String getDate_relased_width() {
        return date_relased_width;
    }

    public String getDate_released() {
        return date_released;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * The getter for this flag is named is_image, matching the field name rather than the isImage
     * style.
     */
    public boolean is_image() {
        return is_image;
    }

    public void setDate_relased_width(String date_relased_width) {
        this.date_relased_width = date_relased_width;
    }

    public void setDate_released(String date_released) {
        this.date_released = date_released;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setIs_image(boolean is_image) {
        this.is_image = is_image;
    }

}
