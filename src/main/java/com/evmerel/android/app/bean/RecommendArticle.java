/*
 * Plain holder for a recommended article's parameter, guid and title strings with getters and
 * setters; setGuid takes its value under the name id but stores it in guid.
 */
package com.evmerel.android.app.bean;

public class RecommendArticle {
    private String parameter;
    private String guid;
    private String title;
    public String getParameter() {
        return parameter;
    }
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
    public String getGuid() {
        return guid;
    }
    public void setGuid(String id) {
        guid = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
}
