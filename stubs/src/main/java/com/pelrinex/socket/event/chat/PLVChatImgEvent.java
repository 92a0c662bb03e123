// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.chat;

import com.pelrinex.livescenes.chatroom.PLVChatUser;

/** A picture chat message. */
public class PLVChatImgEvent {
    private String id;
    private PLVChatUser user;
    private ContentBean content;

    public String getId() { return id; }
    public PLVChatUser getUser() { return user; }
    public ContentBean getContent() { return content; }

    public static class ContentBean {
        private String uploadImgUrl;

        public String getUploadImgUrl() { return uploadImgUrl; }
    }
}
