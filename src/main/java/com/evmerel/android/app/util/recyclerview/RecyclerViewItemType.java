package com.evmerel.android.app.util.recyclerview;

/**
 * Recyclerview的ItemType类型设置
 */
public class RecyclerViewItemType {
    //RecyclerView的底部item类型一般用这个index
    public static final int TYPE_FOOTER = -1;
    //RecyclerView的头部item类型一般用这个index
    public static final int TYPE_HEADER = -2;
    //RecyclerView的普通item类型
    public static final int TYPE_ITEM = 1;
}
