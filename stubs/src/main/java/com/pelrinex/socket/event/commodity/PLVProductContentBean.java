// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.socket.event.commodity;

/** One product of a live room. */
public class PLVProductContentBean {
    private int productId;
    private int showId;
    private String name;
    private String cover;
    private String price;
    private String realPrice;
    private String link;
    private String mobileAppLink;
    private int linkType = 10;

    public int getProductId() { return productId; }
    public int getShowId() { return showId; }
    public String getName() { return name; }
    public String getCover() { return cover; }
    public String getPrice() { return price; }
    public String getRealPrice() { return realPrice; }
    public String getLink() { return link; }
    public String getMobileAppLink() { return mobileAppLink; }
    public boolean isNormalLink() { return linkType == 10; }
}
