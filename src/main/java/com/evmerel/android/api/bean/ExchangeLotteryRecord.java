/*
 * Holds one product draw record as read from JSON, with getters and setters per field and a
 * toString that lists every field for logging. Prices, flags and times stay as strings exactly as
 * received, so any arithmetic or comparison needs parsing first. getImageUrl derives a display URL
 * from the untyped product_image field. It does this by reserializing the field with Gson,
 * reparsing it with org.json and reading url from the first nested object, falling back to an
 * empty string.
 */
package com.evmerel.android.api.bean;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>功能描述：积分抽奖商品记录</p>
*/
public class ExchangeLotteryRecord
{

    private String member_id;

    private String product_guid;

    private String product_name;

    private String product_price;

    private String credit_price;

    private String product_sku;

    private String time_created;

    private String is_winning;

    private String draw_price;

    /**
     * Left as Object because its JSON shape can vary; getImageUrl is the only member that looks
     * inside it.
     */
    private Object product_image;

    public String getMember_id()
    {
        return member_id;
    }

    public void setMember_id(String member_id)
    {
        this.member_id = member_id;
    }

    public String getProduct_guid()
    {
        return product_guid;
    }

    public void setProduct_guid(String product_guid)
    {
        this.product_guid = product_guid;
    }

    public String getProduct_name()
    {
        return product_name;
    }

    public void setProduct_name(String product_name)
    {
        this.product_name = product_name;
    }

    public String getProduct_price()
    {
        return product_price;
    }

    public void setProduct_price(String product_price)
    {
        this.product_price = product_price;
    }

    public String getCredit_price()
    {
        return credit_price;
    }

    public void setCredit_price(String credit_price)
    {
        this.credit_price = credit_price;
    }

    public String getProduct_sku()
    {
        return product_sku;
    }

    public void setProduct_sku(String product_sku)
    {
        this.product_sku = product_sku;
    }

    public String getTime_created()
    {
        return time_created;
    }

    public void setTime_created(String time_created)
    {
        this.time_created = time_created;
    }

    public String getIs_winning()
    {
        return is_winning;
    }

    public void setIs_winning(String is_winning)
    {
        this.is_winning = is_winning;
    }

    public String getDraw_price()
    {
        return draw_price;
    }

    public void setDraw_price(String draw_price)
    {
        this.draw_price = draw_price;
    }

    public Object getProduct_image()
    {
        return product_image;
    }

    public void setProduct_image(Object product_image)
    {
        this.product_image = product_image;
    }

    @Override
    public String toString()
    {
        return "ExchangeLotteryRecord [member_id=" + member_id + ", product_guid=" + product_guid + ", product_name="
                + product_name + ", product_price=" + product_price + ", credit_price=" + credit_price
                + ", product_sku=" + product_sku + ", time_created=" + time_created + ", is_winning=" + is_winning
                + ", draw_price=" + draw_price + ", product_image=" + product_image + "]";
    }

    /**
     * Returns an empty string, never null, when no image is found: {"thumb":{"url":"p.png"}} gives
     * p.png, {} gives an empty string, and a list or string value makes the JSONObject constructor
     * throw, which is printed and also gives an empty string.
     */
    public String getImageUrl()
    {
        String url = "";
        if (product_image != null && !"".equals(product_image))
        {
            try
            {
                Gson gson = new Gson();
                String imgStr = gson.toJson(product_image);
                JSONObject obj = new JSONObject(imgStr);
                if (obj.length() == 0)
                {
                    return url;
                }
                // Only the first name reported by names() is used; if that value is not an object,
                // getJSONObject throws and url keeps its empty default.
                Object value = obj.getJSONObject(obj.names().getString(0));
                url = ((JSONObject) value).optString("url");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return url;
    }
}
