/*
 * Parses a system chat message, such as a like, share or subscribe action, from a JSON string into
 * public fields. The constructor stores the string and parses it at once, and the no-argument
 * parse repeats this on jsonStr. Three layouts are accepted: type and content under "data", type
 * and content at top level, or flat top-level fields; content layouts delegate action and user
 * fields to parseContentJson.
 */
package com.easefun.polyv.livecommon.module.modules.chatroom.presenter;

import com.pelrinex.livescenes.chatroom.PLVChatUser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSystemMsg{

    /*
     * username: 昵称
     * action: 动作
     * user_guid: 设备id
     * type: 类型
     * */
    public String username;
    public String action;//like 点赞
                        //share 分享
                        //subscribe 开启or取消推送消息
    public String user_guid;//设备id
    public String type;//类型
    public static final String ACTION_LIKE = "like";//点赞
    public static final String ACTION_SHARE = "share";//分享
    public static final String ACTION_SUBSCRIBE = "subscribe";//开启or取消推送消息
    public static final String ACTION_UNDEFINE = "undefine";
    public static final String EVENT = "system";

    public String jsonStr;
    public PLVChatUser user;
    public ChatSystemMsg(String js){
        this.jsonStr = js;
        parse(this.jsonStr);
    }
    /**
     * Layout precedence is "data" first, then top-level "content", else flat keys; e.g.
     * {"type":"t","content":{"action":"like"}} sets type "t" and action "like" but leaves username
     * null.
     */
    public void parse(String str){
        try {
            JSONObject jsonObject = new JSONObject(str);
            JSONObject dataObj = jsonObject.optJSONObject("data");
            if (dataObj != null) {
                type = dataObj.optString("type");
                parseContentJson(dataObj.optJSONObject("content"));
            } else if (jsonObject.optJSONObject("content") !=null) {

                JSONObject content = jsonObject.optJSONObject("content");
                type = jsonObject.optString("type");
                parseContentJson(content);
            }else{
                    type = jsonObject.optString("type");
                    action = jsonObject.optString("action");
                    username = jsonObject.optString("username");
                    user_guid = jsonObject.optString("user_guid");

            }
        } catch (JSONException e) {
            // Only the JSONObject constructor throws here, so malformed input leaves every field
            // unchanged.
            e.printStackTrace();
        }
    }
    public void parse() {
        parse(this.jsonStr);
    }
    /**
     * A null content or missing "user" object leaves those fields untouched, while optString turns
     * missing keys into empty strings.
     */
    public void parseContentJson(JSONObject content){
        if (content != null){
            action = content.optString("action");
            JSONObject userObj = content.optJSONObject("user");
            if (userObj != null) {
                username = userObj.optString("username");
                user_guid = userObj.optString("user_guid");
            }
        }
    }


}
