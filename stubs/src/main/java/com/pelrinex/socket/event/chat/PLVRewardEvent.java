// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.chat;

/** A gift given in the chat room. */
public class PLVRewardEvent {
    private ContentBean content;
    private int roomId;

    public ContentBean getContent() { return content; }
    public void setContent(ContentBean content) { this.content = content; }
    public int getRoomId() { return roomId; }
    public void setRoomId(int roomId) { this.roomId = roomId; }

    public static class ContentBean {
        private String unick;
        private String rewardContent;
        private String gimg;
        private int goodNum;

        public String getUnick() { return unick; }
        public String getRewardContent() { return rewardContent; }
        public String getGimg() { return gimg; }
        public int getGoodNum() { return goodNum; }
    }
}
