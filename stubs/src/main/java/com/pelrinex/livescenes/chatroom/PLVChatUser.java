// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.livescenes.chatroom;

/** A chat-room user. */
public class PLVChatUser {
    private String userId;
    private String nick;
    private String pic;
    private String userType;
    private Object actor;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getPic() { return pic; }
    public String getUserType() { return userType; }
}
