/*
 * Holds one article or report as parsed from JSON, with plain accessors for its text fields and
 * its lists of categories, summaries, authors and paragraphs. The two image getters build their
 * results from the untyped banner field rather than returning stored values. On each call they
 * serialize banner back to JSON with Gson, reparse it with org.json, and read url and description
 * from one nested object. getTopImage takes whichever entry names() reports first, while
 * getOriginal looks only for the key original, and both return null instead of throwing when
 * banner is absent, empty or shaped differently.
 */
package com.evmerel.android.api.bean;

import com.evmerel.android.api.bean.basis.ArticleAuthor;
import com.evmerel.android.api.bean.basis.Categorys;
import com.evmerel.android.api.bean.basis.ImageData;
import com.evmerel.android.api.bean.basis.Paragraphs;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>功能描述：文章/报告实体</p>
*/
public class ArticleInfo
{

    private String entity_guid;

    private String headline;

    private String time_created;

    private String short_url;

    /**
     * Declared as Object so it can take whatever JSON shape arrives; the image getters below
     * interpret it again on every call.
     */
    private Object banner;

    private String type;

    private String external_link;

    private ImageData topImage;

    private String issue;

    private String hot;

    private String issue_guid;

    private String is_bookmarked;

    private String score;

    private String score_count;

    private String my_score;

    private List<Categorys> categories;

    private List<String> summaries;

    private List<ArticleAuthor> authors;

    private List<Paragraphs> paragraphs;

    private ImageData original;

    public String getEntity_guid()
    {
        return entity_guid;
    }

    public void setEntity_guid(String entity_guid)
    {
        this.entity_guid = entity_guid;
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

    public String getShort_url()
    {
        return short_url;
    }

    public void setShort_url(String short_url)
    {
        this.short_url = short_url;
    }

    public Object getBanner()
    {
        return banner;
    }

    public void setBanner(Object banner)
    {
        this.banner = banner;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getExternal_link()
    {
        return external_link;
    }

    public void setExternal_link(String external_link)
    {
        this.external_link = external_link;
    }

    public String getIssue()
    {
        return issue;
    }

    public void setIssue(String issue)
    {
        this.issue = issue;
    }

    public String getHot()
    {
        return hot;
    }

    public void setHot(String hot)
    {
        this.hot = hot;
    }

    public String getIssue_guid()
    {
        return issue_guid;
    }

    public void setIssue_guid(String issue_guid)
    {
        this.issue_guid = issue_guid;
    }

    public String getIs_bookmarked()
    {
        return is_bookmarked;
    }

    public void setIs_bookmarked(String is_bookmarked)
    {
        this.is_bookmarked = is_bookmarked;
    }

    public String getScore()
    {
        return score;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public String getScore_count()
    {
        return score_count;
    }

    public void setScore_count(String score_count)
    {
        this.score_count = score_count;
    }

    public String getMy_score()
    {
        return my_score;
    }

    public void setMy_score(String my_score)
    {
        this.my_score = my_score;
    }

    public List<Categorys> getCategories()
    {
        return categories;
    }

    public void setCategories(List<Categorys> categories)
    {
        this.categories = categories;
    }

    public List<String> getSummaries()
    {
        return summaries;
    }

    public void setSummaries(List<String> summaries)
    {
        this.summaries = summaries;
    }

    public List<ArticleAuthor> getAuthors()
    {
        return authors;
    }

    public void setAuthors(List<ArticleAuthor> authors)
    {
        this.authors = authors;
    }

    public List<Paragraphs> getParagraphs()
    {
        return paragraphs;
    }

    public void setParagraphs(List<Paragraphs> paragraphs)
    {
        this.paragraphs = paragraphs;
    }

    public void setTopImage(ImageData topImage)
    {
        this.topImage = topImage;
    }

    /**
     * Builds a new ImageData from the first entry of banner, so banner
     * {"small":{"url":"a.jpg","description":"d"}} yields url a.jpg and description d; a missing
     * url or description becomes an empty string through optString.
     */
    public ImageData getTopImage()
    {
        // A banner sent as an empty string is treated like null and gives null.
        if (banner != null && !"".equals(banner))
        {
            try
            {
                ImageData topImage = null;
                Gson gson = new Gson();
                // Round-tripping through Gson turns whatever Gson built for banner into JSON text
                // that org.json can parse; a list or plain string here makes the JSONObject
                // constructor throw, which lands in the catch.
                String bannerString = gson.toJson(banner);
                JSONObject bannerObj = new JSONObject(bannerString);
                // An empty object {} has no names, so names() would return null; returning first
                // keeps the next line from dereferencing it.
                if (bannerObj.length() == 0)
                {
                    return null;
                }
                // If the first entry's value is not itself an object, getJSONObject throws
                // JSONException and the method returns null.
                Object obj = bannerObj.getJSONObject(bannerObj.names().getString(0));
                JSONObject item = (JSONObject) obj;
                topImage = new ImageData();
                topImage.setUrl(item.optString("url"));
                topImage.setDescription(item.optString("description"));
                return topImage;
            }
            catch (JSONException e)
            {
                return null;
            }
        }
        return null;
    }

    /**
     * Unlike getTopImage, this reads only the entry keyed original, so banner {"small":{...}}
     * gives null here even though getTopImage finds an image in it.
     */
    public ImageData getOriginal()
    {
        ImageData img = null;
        if (banner != null && !"".equals(banner))
        {
            try
            {
                Gson gson = new Gson();
                String bannerString = gson.toJson(banner);
                JSONObject bannerObj = new JSONObject(bannerString);
                // A missing original key or a non-object value throws JSONException, which leaves
                // img null.
                JSONObject item = bannerObj.getJSONObject("original");
                if (item != null && !"".equals(item))
                {
                    img = new ImageData();
                    img.setUrl(item.optString("url"));
                    img.setDescription(item.optString("description"));
                }
                return img;
            }
            catch (JSONException e)
            {
                return img;
            }
        }
        return img;
    }
}
