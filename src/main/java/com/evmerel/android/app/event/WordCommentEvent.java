/*
 * Immutable notice pairing a string type with the guid of the item it concerns.
 */
package com.evmerel.android.app.event;

/** Something happened to a flash-news word ("word_has_comment", "word_has_shared"). */
public class WordCommentEvent {

    private final String type;
    private final String guid;

    public WordCommentEvent(String type, String guid) {
        this.type = type;
        this.guid = guid;
    }

    public String getType() {
        return type;
    }

    public String getGuid() {
        return guid;
    }
}
