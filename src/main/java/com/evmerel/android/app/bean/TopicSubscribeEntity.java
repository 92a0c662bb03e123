/*
 * Models a titled, typed list of items; each item carries its own title, id, tag list and tag
 * count. Data nests from the outer list to ItemsBean to TagsBean. Only TagsBean derives a value:
 * it turns its raw image into a URL string when read.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;

import java.util.List;

/**
 * 话题订阅实体
 */
@Keep
public class TopicSubscribeEntity {

    private String item_title;
    private String item_type;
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

    public static class ItemsBean {

        private String guid;
        private String title;
        private List<TagsBean> tags;
        /**
         * Held separately from tags; nothing here keeps it equal to tags.size().
         */
        private int tags_num;

        public String getGuid() {
            return guid;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public int getTags_num() {
            return tags_num;
        }

        public String getTitle() {
            return title;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public void setTags_num(int tags_num) {
            this.tags_num = tags_num;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public static class TagsBean {

            private String tag;
            private String tag_guid;
            private int number_of_followers;
            /**
             * Raw image value, either a string or a structured value; read it through
             * getTag_image.
             */
            private Object tag_image;

            public int getNumber_of_followers() {
                return number_of_followers;
            }

            public String getTag() {
                return tag;
            }

            public String getTag_guid() {
                return tag_guid;
            }

            /**
             * Runs JsonUtil.getFirstUrl on every call with no caching. The getter returns a
             * String, while the setter takes the raw Object.
             */
            public String getTag_image() {
                return JsonUtil.getFirstUrl(tag_image);
            }

            public void setNumber_of_followers(int number_of_followers) {
                this.number_of_followers = number_of_followers;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setTag_guid(String tag_guid) {
                this.tag_guid = tag_guid;
            }

            public void setTag_image(Object tag_image) {
                this.tag_image = tag_image;
            }
        }
    }
}
