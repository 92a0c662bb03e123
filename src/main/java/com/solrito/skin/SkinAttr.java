/*
 * Mutable holder pairing a resource id with an attribute name, value type and entry name.
 */
package com.solrito.skin;

/***
 *  用于保存全局属性值的类
 * ***/
public class SkinAttr {

    //资源Id
    public int resId;
    //属性名
    public String name;
    //值类型
    public String type;
    //资源的名称
    public String entryName;

    /**
     * Stores all four arguments unchecked, so null names stay null.
     */
    public SkinAttr(int id, String attrName, String attrType, String entryName) {
        this.resId = id;
        this.name = attrName;
        this.type = attrType;
        this.entryName = entryName;
    }

}
