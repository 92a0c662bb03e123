// Plain stand-in for the Polyv live SDK (renamed package), for this project: holds the chat-room data the app reads;
// no live server or socket is reached.
package com.pelrinex.livescenes.model.commodity.saas;

import com.pelrinex.socket.event.commodity.PLVProductContentBean;

import java.util.ArrayList;
import java.util.List;

/** A page of a live room's products. */
public class PLVCommodityVO {
    private final List<PLVProductContentBean> contents = new ArrayList<>();
    private int total;

    public List<PLVProductContentBean> getContents() { return contents; }
    public int getTotal() { return total; }
}
