/*
 * Holds seven values describing one action: a user id, scene id, action time, action name, item
 * id, context and item set id. Each has a getter and a setter and no further logic.
 */
package com.evmerel.android.app.bean;

import androidx.annotation.Keep;

@Keep
public class DisifanshiAction {

    private String userId;
    private String sceneId;
    /**
     * A long that stays 0 until set; the setters do no checking, so any value, including null
     * strings, is stored as given.
     */
    private long actionTime;
    private String action;
    private String itemId;
    private String context;
    private String itemSetId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public long getActionTime() {
        return actionTime;
    }

    public void setActionTime(long actionTime) {
        this.actionTime = actionTime;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getItemSetId() {
        return itemSetId;
    }

    public void setItemSetId(String itemSetId) {
        this.itemSetId = itemSetId;
    }
}
