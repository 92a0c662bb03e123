/*
 * Holds a titled group for the top of a list response, like QuestionGroup but with untyped items
 * and no style or item_data. Gson fills its exposed fields.
 */
package com.evmerel.android.app.bean.question;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;

import java.util.List;

@Keep
public class TopGroup {
    /**
     * Typed as Object, so Gson uses its defaults for each element, for example a map for a JSON
     * object.
     */
    @Expose
    private List<Object> items;
    @Expose
    private String item_title;
    @Expose
    private String item_type;
    @Expose
    private String group_title;

    public String getGroup_title() {
        return group_title;
    }

    public String getItem_title() {
        return item_title;
    }

    public String getItem_type() {
        return item_type;
    }

    public List<Object> getItems() {
        return items;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public void setItems(List<Object> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        // The text starts with "QuestionGroup{", the same label QuestionGroup uses, and
        // group_title is left out.
        return "QuestionGroup{" +
                "items=" + items +
                ", item_title='" + item_title + '\'' +
                ", item_type='" + item_type + '\'' +
                '}';
    }
}
