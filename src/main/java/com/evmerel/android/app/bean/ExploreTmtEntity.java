/*
 * Holds one titled section of typed items. Each ItemsBean describes a module with its id, page and
 * module types, name, summary, URL and cover image. Gson builds the outer object and its list, and
 * the nested beans need no reference to an outer instance. Callers read the module cover as a
 * String converted by JsonUtil, while the setter accepts the raw JSON value.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;

import java.util.List;

@Keep
public class ExploreTmtEntity {

    private String item_type;
    private String item_title;
    /**
     * Null rather than empty when the items key is absent.
     */
    private List<ItemsBean> items;

    public String getItem_title() {
        return item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static so Gson can create it without an enclosing ExploreTmtEntity; a non-static inner class
     * would need one for its constructor.
     */
    public static class ItemsBean {
        private String id;
        private String page_type;
        private String module_type;
        private String module_name;
        private String module_summary;
        private String module_url;
        /**
         * Stored raw as Object; getModule_cover_image converts it through JsonUtil on every call.
         */
        private Object module_cover_image;

        public String getId() {
            return id;
        }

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
}
