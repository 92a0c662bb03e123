/*
 * Holds one hot article or report entry as read from JSON, with getters, setters and a toString
 * listing every field. Counts and dates stay as strings. getImageUrl derives a URL from the
 * untyped featured_image field by reserializing it with Gson, reparsing it with org.json and
 * reading url from the first nested object. It returns an empty string when it cannot find one.
 * The class is Serializable, so whole instances can be passed where Java serialization is used.
 */
package com.evmerel.android.api.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>功能描述：热门文章/报告</p>
*/
public class HotArticle implements Serializable
{
    /**
     * Fixed version id for Java serialization, so instances written earlier still read back while
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String entity_guid;

    private String type;

    private String headline;

    private String time_created;

    private String edit_date;

    private String comments_count;

    private String bookmarks_count;

    private String external_link;

    /**
     * Declared as Object, so serializing a HotArticle succeeds only if the runtime value stored
     * here is itself serializable.
     */
    private Object featured_image;

    public String getEntity_guid()
    {
        return entity_guid;
    }

    public void setEntity_guid(String entity_guid)
    {
        this.entity_guid = entity_guid;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getHeadline()
    {
        return headline;
    }

    public void setHeadline(String headline)
    {
        this.headline = headline;
    }

    public String getTime_created()
    {
        return time_created;
    }

    public void setTime_created(String time_created)
    {
        this.time_created = time_created;
    }

    public String getEdit_date()
    {
        return edit_date;
    }

    public void setEdit_date(String edit_date)
    {
        this.edit_date = edit_date;
    }

    public String getComments_count()
    {
        return comments_count;
    }

    public void setComments_count(String comments_count)
    {
        this.comments_count = comments_count;
    }

    public String getBookmarks_count()
    {
        return bookmarks_count;
    }

    public void setBookmarks_count(String bookmarks_count)
    {
        this.bookmarks_count = bookmarks_count;
    }

    public String getExternal_link()
    {
        return external_link;
    }

    public void setExternal_link(String external_link)
    {
        this.external_link = external_link;
    }

    public Object getFeatured_image()
    {
        return featured_image;
    }

    public void setFeatured_image(Object featured_image)
    {
        this.featured_image = featured_image;
    }

    /**
     * {"large":{"url":"h.jpg"}} gives h.jpg, while null, an empty string, {} or an unparsable
     * shape give an empty string, with parse errors only printed.
     */
    public String getImageUrl()
    {
        String url = "";
        if (featured_image != null && !"".equals(featured_image))
        {
            try
            {
                Gson gson = new Gson();
                String imgStr = gson.toJson(featured_image);
                JSONObject obj = new JSONObject(imgStr);
                // Guarding on length avoids calling names() on an empty object, where it yields
                // null.
                if (obj.length() > 0)
                {
                    Object value = obj.getJSONObject(obj.names().getString(0));
                    url = ((JSONObject) value).optString("url");
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return url;
    }

    @Override
    public String toString()
    {
        return "HotArticle [entity_guid=" + entity_guid + ", type=" + type + ", headline=" + headline
                + ", time_created=" + time_created + ", edit_date=" + edit_date + ", comments_count=" + comments_count
                + ", bookmarks_count=" + bookmarks_count + ", external_link=" + external_link + ", featured_image="
                + featured_image + "]";
    }
}
