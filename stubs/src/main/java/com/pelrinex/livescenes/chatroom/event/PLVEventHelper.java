// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.livescenes.chatroom.event;

import com.google.gson.Gson;

/** The Gson the chat room reads its events with. */
public class PLVEventHelper {
    public static final Gson gson = new Gson();
}
