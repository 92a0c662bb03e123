package com.evmerel.android.app.bean;

import java.io.Serializable;

/**
 * A piece of server-side copy text (utilities/copywriting): its key, title, main text (plain or
 * JSON config) and version. Kept in the local object cache, so it is Serializable.
 */
public class CopyWriting implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;
    private String title;
    private String main;
    private String version;
    /** How main is written: "json" for a JSON config, else plain text. */
    private String type;

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CopyWriting{key='" + key + "', title='" + title + "', main='" + main + "', version='" + version + "'}";
    }
}
