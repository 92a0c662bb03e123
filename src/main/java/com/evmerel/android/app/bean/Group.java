package com.evmerel.android.app.bean;

import com.google.gson.annotations.Expose;

public class Group extends Item{

    @Expose
    private String group_title;


    public String getGroup_title() {
        return group_title;
    }
}
