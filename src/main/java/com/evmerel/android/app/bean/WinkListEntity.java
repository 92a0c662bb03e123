/*
 * Models a titled, typed list of items. Each item is a record with an id, author, title, text, a
 * related link, engagement counts, and the current user's bookmark and vote flags. Only the word
 * image is derived: getWord_image converts the raw value to a URL string on each read. Every other
 * member stores and returns its field as given.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

import com.evmerel.android.app.util.JsonUtil;

import java.util.List;

@Keep
public class WinkListEntity {

    /**
     * item_title and item_type describe the whole list, and each element of items holds one entry.
     */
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

        /**
         * guid, the counts and time_published are Strings, not numbers, so sorting or arithmetic
         * needs parsing first. For example, "12" sorts after "100" as text.
         */
        private String guid;
        private String number_of_bookmarks;
        private String number_of_comments;
        private String time_published;
        private String number_of_reads;
        private String number_of_upvotes;
        private String number_of_shares;
        private String main;
        /**
         * The two boolean flags are false unless the data sets them.
         */
        private boolean if_current_user_bookmarked;
        private String author_name;
        private String title;
        private String detail;
        private String related_url;
        private boolean if_current_user_voted;
        /**
         * Raw image value, either a string or a structured value; exposed only through
         * getWord_image.
         */
        private Object word_image;
        private String type;

        public String getGuid() {
            return guid;
        }

        public String getNumber_of_bookmarks() {
            return number_of_bookmarks;
        }

        public String getNumber_of_comments() {
            return number_of_comments;
        }

        public String getTime_published() {
            return time_published;
        }

        public String getNumber_of_reads() {
            return number_of_reads;
        }

        public String getNumber_of_upvotes() {
            return number_of_upvotes;
        }

        public String getNumber_of_shares() {
            return number_of_shares;
        }

        public String getMain() {
            return main;
        }

        public boolean isIf_current_user_bookmarked() {
            return if_current_user_bookmarked;
        }

        public String getAuthor_name() {
            return author_name;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getRelated_url() {
            return related_url;
        }

        public boolean isIf_current_user_voted() {
            return if_current_user_voted;
        }

        /**
         * Calls JsonUtil.getFirstUrl on every read with no caching, so repeated calls repeat the
         * conversion. The matching setter takes the raw Object, not a URL.
         */
        public String getWord_image() {
            return JsonUtil.getFirstUrl(word_image);
        }

        public String getType() {
            return type;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public void setNumber_of_bookmarks(String number_of_bookmarks) {
            this.number_of_bookmarks = number_of_bookmarks;
        }

        public void setNumber_of_comments(String number_of_comments) {
            this.number_of_comments = number_of_comments;
        }

        public void setTime_published(String time_published) {
            this.time_published = time_published;
        }

        public void setNumber_of_reads(String number_of_reads) {
            this.number_of_reads = number_of_reads;
        }

        public void setNumber_of_upvotes(String number_of_upvotes) {
            this.number_of_upvotes = number_of_upvotes;
        }

        public void setNumber_of_shares(String number_of_shares) {
            this.number_of_shares = number_of_shares;
        }

        public void setMain(String main) {
            this.main = main;
        }

        public void setIf_current_user_bookmarked(boolean if_current_user_bookmarked) {
            this.if_current_user_bookmarked = if_current_user_bookmarked;
        }

        public void setAuthor_name(String author_name) {
            this.author_name = author_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setRelated_url(String related_url) {
            this.related_url = related_url;
        }

        public void setIf_current_user_voted(boolean if_current_user_voted) {
            this.if_current_user_voted = if_current_user_voted;
        }

        public void setWord_image(Object word_image) {
            this.word_image = word_image;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
