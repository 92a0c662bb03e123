/*
 * Envelope for a paged API response, holding the status text, popup actions, error list, success
 * text, the typed "data" payload and a loosely typed cursor. The paging getters convert the cursor
 * to a JSONObject through JsonUtil on every call and read page, limit, total, key or pageCallback
 * from it. When a key is missing, the getters that catch JSONException return 0 or null.
 */
package com.evmerel.android.app.network;

import com.evmerel.android.app.bean.ErrorMessage;
import com.evmerel.android.app.util.JsonUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PageSizeResult<T> {
    @Expose
    private String result;
    @Expose
    private Action actions;
    @Expose
    private List<ErrorMessage> errors;
    @Expose
    private String success;

    /**
     * The JSON key "data" fills this field, typed by T.
     */
    @SerializedName("data")
    private T resultData;
    @Expose
    private Object cursor;

    /**
     * Public flag separate from isError(); ResultFunc treats either one being true as failure.
     */
    public boolean isError = false;

    /**
     * Any status other than exactly "ok", including a missing one, counts as an error.
     */
    public boolean isError() {
        return !"ok".equals(result);
    }

    public T getResultData() {
        return resultData;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    /**
     * Unwraps the actions object to its popup list, or returns null when there are no actions.
     */
    public List<WealthPop> getActions() {
        if (actions == null)
            return null;
        return actions.getWealthPops();
    }

    public List<ErrorMessage> getErrors() {
        return errors;
    }

    public String getSuccess() {
        return success;
    }

    /**
     * optInt yields 0 when comment_num is absent.
     */
    public int getCommentNum(){
        return this.getCursor().optInt("comment_num");
    }

    public JSONObject getCursor(){
        return JsonUtil.toJsonObject(cursor);
    }
    public String getKey(){
        String key = null;
        try{
            // optString yields "" for a missing key, while null comes back only if an exception is
            // thrown.
            key = JsonUtil.toJsonObject(cursor).optString("key");
        }catch (Exception e){
            e.printStackTrace();
        }
        return key ;

    }

    public String getPageCallback(){
        String pageCallback = null;
        try{
            // getString throws on a missing key, so null is returned then.
            pageCallback = JsonUtil.toJsonObject(cursor).getString("pageCallback");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageCallback ;
    }

    public int getTotal() {
        int total = 0;
        try {
            // 0 when total is missing or not numeric.
            total = JsonUtil.toJsonObject(cursor).getInt("total");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return total;
    }
    public int getLimit() {
        int limit = 0;
        try {
            limit = JsonUtil.toJsonObject(cursor).getInt("limit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return limit;
    }

    public int getPage() {
        int page = 0;
        try {
            // Page number from the cursor, or 0 when it is missing.
            page = JsonUtil.toJsonObject(cursor).getInt("page");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return page;
    }
}
