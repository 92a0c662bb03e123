/*
 * Generic page of results: items holds one page of entries of type T, alongside total-row and
 * total-score values kept as strings exactly as received.
 */
package com.evmerel.android.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * <p>功能描述：请求数据列表</p>
*/
public class BvData<T> implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String item_total_rows;

    private List<T> items;

    private String total_score;

    public String getItem_total_rows()
    {
        return item_total_rows;
    }

    public void setItem_total_rows(String item_total_rows)
    {
        this.item_total_rows = item_total_rows;
    }

    public List<T> getItems()
    {
        return items;
    }

    public void setItems(List<T> items)
    {
        this.items = items;
    }

    @Override
    public String toString()
    {
        // The text covers item_total_rows and items only; total_score is left out.
        return "BVDataList [item_total_rows=" + item_total_rows + ", items=" + items + "]";
    }

    public String getTotal_score()
    {
        return total_score;
    }

    public void setTotal_score(String total_score)
    {
        this.total_score = total_score;
    }
}
