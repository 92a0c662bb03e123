package com.evmerel.android.app.bean;

/** One entry of MessageService's dated list: the picture RecyclerAdapter shows. */
public class Message {
    private String url;

    public String getUrl() {
        return url;
    }
}
