package com.evmerel.android.app.bean;

import com.google.gson.annotations.Expose;

public class Group extends Item{

    // Gson binds "group_title" to Item's groupTitle; a second field under that name makes it refuse the class.
    @Expose
    private transient String group_title;


    public String getGroup_title() {
        return getGroupTitle();
    }
}
