/*
 * Holds one sector with id, name, slug and description, built either by Gson through the empty
 * constructor or by hand from an org.json object.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import org.json.JSONObject;

@Keep
public class Sector implements Serializable {

    private static final long serialVersionUID = -795319711076139291L;

    @Expose
    private int id;
    @Expose
    private String sector_name;
    @Expose
    private String slug;
    @Expose
    private String description;

    public Sector() {
    }

    /**
     * Each key is read only when present, so a missing key leaves null or 0 rather than the
     * empty-string fallback of optString. For example, {"id":3,"slug":"ai"} gives id 3, slug ai,
     * and null name and description. jsonObject must not be null.
     */
    public Sector(JSONObject jsonObject) {
        if (jsonObject.has("id")) {
            id = jsonObject.optInt("id");
        }

        if (jsonObject.has("sector_name")) {
            sector_name = jsonObject.optString("sector_name");
        }

        if (jsonObject.has("slug")) {
            slug = jsonObject.optString("slug");
        }

        if (jsonObject.has("description")) {
            description = jsonObject.optString("description");
        }
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getSector_name() {
        return sector_name;
    }

    public String getSlug() {
        return slug;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSector_name(String sector_name) {
        this.sector_name = sector_name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
