/*
 * Holds one special feature as read from JSON. Its fields are a title, snippet lines, a link, a
 * creation time, an untyped banner, a list of Entitys, a top flag, gallery strings and a comment
 * count. Apart from plain accessors, getImageUrl derives a URL from banner by reserializing it
 * with Gson, reparsing it with org.json and reading url from the first nested object. The comment
 * count lives in comment_count but is exposed as comment_total through its accessors and toString.
 */
package com.evmerel.android.api.bean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialsData
{

    private String special_guid;

    private String special_title;

    private List<String> special_snippet;

    private String external_link;

    private String time_created;

    private Object banner;

    /**
     * A count kept as a string and set separately from entities; nothing here keeps the two in
     * step.
     */
    private String entities_counts;

    private List<Entitys> entities;

    private String is_top;

    private List<String> gallery;

    /**
     * Gson matches JSON keys to field names by default, so this field is filled from the key
     * comment_count, not comment_total as the accessors suggest; renaming it changes which key is
     * read.
     */
    private String comment_count;

    public String getSpecial_guid()
    {
        return special_guid;
    }

    public void setSpecial_guid(String special_guid)
    {
        this.special_guid = special_guid;
    }

    public String getSpecial_title()
    {
        return special_title;
    }

    public void setSpecial_title(String special_title)
    {
        this.special_title = special_title;
    }

    public List<String> getSpecial_snippet()
    {
        return special_snippet;
    }

    public void setSpecial_snippet(List<String> special_snippet)
    {
        this.special_snippet = special_snippet;
    }

    public String getExternal_link()
    {
        return external_link;
    }

    public void setExternal_link(String external_link)
    {
        this.external_link = external_link;
    }

    public String getTime_created()
    {
        return time_created;
    }

    public void setTime_created(String time_created)
    {
        this.time_created = time_created;
    }

    public String getEntities_counts()
    {
        return entities_counts;
    }

    public void setEntities_counts(String entities_counts)
    {
        this.entities_counts = entities_counts;
    }

    public List<Entitys> getEntities()
    {
        return entities;
    }

    public void setEntities(List<Entitys> entities)
    {
        this.entities = entities;
    }

    public Object getBanner()
    {
        return banner;
    }

    public void setBanner(Object banner)
    {
        this.banner = banner;
    }

    public String getIs_top()
    {
        return is_top;
    }

    public void setIs_top(String is_top)
    {
        this.is_top = is_top;
    }

    public List<String> getGallery()
    {
        return gallery;
    }

    public void setGallery(List<String> gallery)
    {
        this.gallery = gallery;
    }

    @Override
    public String toString()
    {
        return "SpecialsData [special_guid=" + special_guid + ", special_title=" + special_title + ", special_snippet="
                + special_snippet + ", external_link=" + external_link + ", time_created=" + time_created + ", banner="
                + banner + ", entities_counts=" + entities_counts + ", entities=" + entities + ", is_top=" + is_top
                + ", gallery=" + gallery + ", comment_total=" + comment_count + "]";
    }

    /**
     * {"cover":{"url":"s.jpg"}} gives s.jpg; null, an empty string, {} or a banner that is not an
     * object of objects give an empty string, with parse errors printed.
     */
    public String getImageUrl()
    {
        String url = "";
        if (banner != null && !"".equals(banner))
        {
            try
            {
                Gson gson = new Gson();
                String imgStr = gson.toJson(banner);
                JSONObject obj = new JSONObject(imgStr);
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

    /**
     * Reads comment_count under a different name, which callers and toString use as comment_total.
     */
    public String getComment_total()
    {
        return comment_count;
    }

    public void setComment_total(String comment_total)
    {
        this.comment_count = comment_total;
    }
}
