// Plain stand-in for the Polyv live SDK, for this project: lets the live room run without the SDK; no live server,
// socket or stream is reached.
package com.easefun.polyv.livecommon.ui.widget.itemview;

/** One row of a list: its data, its kind and an optional tag. */
public class PLVBaseViewData<Data> {
    private final Data data;
    private final int itemType;
    private final Object tag;

    public PLVBaseViewData(Data data, int itemType) {
        this(data, itemType, null);
    }

    public PLVBaseViewData(Data data, int itemType, Object tag) {
        this.data = data;
        this.itemType = itemType;
        this.tag = tag;
    }

    public Data getData() { return data; }
    public int getItemType() { return itemType; }
    public Object getTag() { return tag; }
}
