/*
 * Serializable record of a bulletin: id, title, main text, and creation and publish times, each
 * kept as a raw string with no parsing or validation.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Bulletin implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies loadable while the fields stay
     * compatible. Changing it makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 3865278151903965438L;
    private String id;
    private String main;
    private String time_created;
    private String time_published;
    private String title;

    public String getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

    public String getTime_created() {
        return time_created;
    }

    public String getTime_published() {
        return time_published;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setTime_created(String time_created) {
        this.time_created = time_created;
    }

    public void setTime_published(String time_published) {
        this.time_published = time_published;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
