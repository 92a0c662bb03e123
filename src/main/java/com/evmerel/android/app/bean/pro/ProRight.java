/*
 * Holds one menu entry mapped by Gson from JSON with the same keys as ProPageItem.Item, except
 * that module_url is a String here.
 */
package com.evmerel.android.app.bean.pro;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;

@Keep
public class ProRight {

    @Expose
    private String id;
    /**
     * Stored as Object so that any JSON shape for the cover survives parsing; callers get only the
     * string that getModule_cover_image produces.
     */
    @Expose
    private Object module_cover_image;
    @Expose
    private String module_name;
    @Expose
    private String module_summary;
    @Expose
    private String module_type;
    @Expose
    private String module_url;
    @Expose
    private String page_type;

    public String getId() {
        return id;
    }

    /**
     * Computed on every call by passing the raw value to JsonUtil.getFirstUrl, so setting a new
     * raw value changes the next result.
     */
    public String getModule_cover_image() {
        return JsonUtil.getFirstUrl(module_cover_image);
    }

    public String getModule_name() {
        return module_name;
    }

    public String getModule_summary() {
        return module_summary;
    }

    public String getModule_type() {
        return module_type;
    }

    public String getModule_url() {
        return module_url;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accepts any Object, matching the untyped field that the getter converts.
     */
    public void setModule_cover_image(Object module_cover_image) {
        this.module_cover_image = module_cover_image;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_summary(String module_summary) {
        this.module_summary = module_summary;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public void setModule_url(String module_url) {
        this.module_url = module_url;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }
}
