/*
 * Holds one image's url, alt text, description, size text and dimensions. They are read-only
 * through getters and filled by Gson through the @Expose fields.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@Keep
public class Original implements Serializable {

    private static final long serialVersionUID = -4052115245374724717L;
    /**
     * Package-private, so other classes in this package can read or write these fields directly
     * without getters.
     */
    @Expose
    String alt;
    @Expose
    String description;
    @Expose
    double height;
    @Expose
    String size;
    @Expose
    String url;
    @Expose
    double width;

    public String getAlt() {
        return alt;
    }

    public String getDescription() {
        return description;
    }

    public double getHeight() {
        return height;
    }

    public String getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public double getWidth() {
        return width;
    }
}
