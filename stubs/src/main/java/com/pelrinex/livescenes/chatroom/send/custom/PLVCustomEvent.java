// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.livescenes.chatroom.send.custom;

/** A custom chat event: its name, sender and content. */
public class PLVCustomEvent<T> {
    private final String event;
    private final T data;
    private UserBean user;

    public PLVCustomEvent(String event, T data) {
        this.event = event;
        this.data = data;
    }

    public String getEvent() { return event; }
    public T getData() { return data; }
    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }

    public static class UserBean {
        private String nick;
        private String userId;

        public String getNick() { return nick; }
        public void setNick(String nick) { this.nick = nick; }
        public String getUserId() { return userId; }
    }
}
