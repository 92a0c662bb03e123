// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event;

/** Which chat user types are staff (teacher, assistant, manager, guest). */
public class PLVEventHelper {
    public static boolean isSpecialType(String userType) {
        return "teacher".equals(userType) || "assistant".equals(userType) || "manager".equals(userType)
                || "guest".equals(userType);
    }
}
