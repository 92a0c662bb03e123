/*
 * One image entry of an atlas with an optional description. The image is stored as the raw parsed
 * JSON object. Its URL, width and height are each derived from that same object through JsonUtil
 * on every call, so setAtlasImage changes all three at once.
 */
package com.evmerel.android.app.bean.atlas;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AtlasContent implements Serializable {

    private static final long serialVersionUID = -6655117272589246188L;

    @SerializedName("atlas_image")
    private Object atlasImage;

    public int getAtlasHeight() {
        return JsonUtil.getImageHeight(atlasImage);
    }

    public String getAtlasImage() {
        return JsonUtil.getFirstUrl(atlasImage);
    }

    public int getAtlasWidth() {
        return JsonUtil.getImageWidth(atlasImage);
    }

    @Expose
    private String description;

    public String getDescription() {
        return description;
    }

    public void setAtlasImage(Object atlasImage) {
        this.atlasImage = atlasImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
