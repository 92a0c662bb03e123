/*
 * Holds one page of home-screen content: the list of Home_Content items plus a total row count
 * kept as a string, as received, with plain accessors and a toString.
 */
package com.evmerel.android.api.bean;

import java.util.List;

/**
 * 
 * <p>功能描述：首页DATE的实体</p>
*/
public class Home_Date
{

    private String item_total_rows;

    private List<Home_Content> items;

    public String getItem_total_rows()
    {
        return item_total_rows;
    }

    public void setItem_total_rows(String item_total_rows)
    {
        this.item_total_rows = item_total_rows;
    }

    public List<Home_Content> getItems()
    {
        return items;
    }

    public void setItems(List<Home_Content> items)
    {
        this.items = items;
    }

    @Override
    public String toString()
    {
        return "Home_Date [item_total_rows=" + item_total_rows + ", items=" + items + "]";
    }
}
