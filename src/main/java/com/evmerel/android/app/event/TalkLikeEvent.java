/*
 * Pairs an entity id with its liked state; both are set once in the constructor and only read
 * afterward.
 */
package com.evmerel.android.app.event;

public class TalkLikeEvent {

    private int entityId;
    private boolean isLiked;

    public TalkLikeEvent(int entityId, boolean isLiked) {
        this.entityId = entityId;
        this.isLiked = isLiked;
    }

    public int getEntityId() {
        return entityId;
    }

    public boolean isLiked() {
        return isLiked;
    }
}
