/*
 * Holds a brand's name, slug and id with plain getters and setters; it can be Java-serialized.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

@Keep
public class Brand implements java.io.Serializable {
    /**
     * Typed as Object, so Gson keeps whatever JSON arrives: a string, a number as a Double, an
     * object as a map or an array as a list.
     */
    private Object description;
    private String brand_name;
    private String slug;
    private String id;

    public String getBrand_name() {
        return brand_name;
    }

    public Object getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
