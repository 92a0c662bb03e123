/*
 * Turns arbitrary objects into JSON forms through Gson, and reads image data from a map-shaped
 * payload whose first key holds either a URL string or a list of maps carrying url, width and
 * height. The image helpers and org.json converters serialize the object to a Gson tree and then
 * re-parse that text with org.json, so only the serialized form matters, not the object's class.
 * getInstance caches a default Gson in sInstance, while the other methods build a new Gson on each
 * call. Failures are printed and turned into null or 0 rather than thrown.
 */
package com.evmerel.android.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtil {
    private static volatile Gson sInstance;

    /**
     * Creates a default Gson on the first call and keeps it in the volatile field, so later calls
     * return the same instance.
     */
    public static Gson getInstance() {
        if (sInstance == null) {
            synchronized (GsonUtil.class) {
                sInstance = new GsonBuilder().create();
            }
        }
        return sInstance;
    }

    /**
     * Looks only at the first key in the map's iteration order, so with several keys the result
     * depends on the map implementation. For example {"cover":[{"url":"a.jpg"}]} gives "a.jpg",
     * and {"cover":"b.jpg"} gives "b.jpg". An argument that is not a Map gives null.
     */
    public static  String getImageUrl(Object object){//获取这个map对象中的value，为界面上的图片等所用
        if(object == null){
            return null;
        }
        if(object instanceof Map){//第一个对象类型为map
            String headKey = null;
            Map map = (Map)object;
            Set set = map.keySet();
            if(set.iterator().hasNext()){
                headKey = (String) set.iterator().next();
            }
            if(headKey == null){
                return null;
            }
            Object subObject = map.get(headKey);
            if(subObject instanceof String){//判断是否为字符串
                return (String)subObject;
            }else{//第2个对象类型为list
                // Any value that is not a String is cast to ArrayList, and its first element is
                // cast to Map.
                ArrayList array = (ArrayList)subObject;
                if(!Utils.checkListNull(array)){//list不为空
                    Map realMap = (Map)array.get(0);
                    return (String) realMap.get("url");
                }
            }
        }
        return null;
    }

    /**
     * Walks the keys of the re-parsed object and returns "width" from the first element of the
     * first non-empty array. For example {"cover":[{"width":640,"height":480}]} gives 640. An
     * empty array moves on to the next key.
     */
    public static  int getImageWidth(Object object){
        if(object == null){
            return 0;
        }
        int width = 0;
        try{
            Gson gson = new Gson();
            JsonObject jsonObject = gson.toJsonTree(object).getAsJsonObject();
            JSONObject jSONObject=new JSONObject(String.valueOf(jsonObject));
            if(jSONObject.length()>0){
                Iterator<String> it = jSONObject.keys();
                while (it.hasNext()) {
                    // 获得key
                    String key = it.next();
                    // getJSONArray throws when the value is not an array, and that exception ends
                    // the loop in the catch, so the method returns 0.
                    org.json.JSONArray jsonArray = jSONObject.getJSONArray(key);
                    if(jsonArray != null){
                        if(jsonArray.length() > 0){
                            org.json.JSONObject json_obj = jsonArray.getJSONObject(0);
                            width = json_obj.getInt("width");
                            return width;
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Same walk as getImageWidth, but it reads "height", so the example payload gives 480.
     */
    public static  int getImageHeight(Object object){
        if(object == null){
            return 0;
        }
        int height = 0;
        try{
            Gson gson = new Gson();
            JsonObject jsonObject = gson.toJsonTree(object).getAsJsonObject();
            JSONObject jSONObject=new JSONObject(String.valueOf(jsonObject));
            if(jSONObject.length()>0){
                Iterator<String> it = jSONObject.keys();
                while (it.hasNext()) {
                    // 获得key
                    String key = it.next();
                    org.json.JSONArray jsonArray = jSONObject.getJSONArray(key);
                    if(jsonArray != null){
                        if(jsonArray.length() > 0){
                            org.json.JSONObject json_obj = jsonArray.getJSONObject(0);
                            height = json_obj.getInt("height");
                            return height;
                        }
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return height;
    }


    /**
     * Returns the name of the first key of the serialized object, such as "cover", and not any
     * numbers. An empty object or a serialization failure gives null.
     */
    public static  String getImageWidthHeight(Object object){
        if(object == null){
            return null;
        }
        try{
            Gson gson = new Gson();
            JsonObject jsonObject = gson.toJsonTree(object).getAsJsonObject();
            JSONObject jSONObject=new JSONObject(String.valueOf(jsonObject));
            if(jSONObject.length()>0){
                Iterator<String> it = jSONObject.keys();
                while (it.hasNext()) {
                    // 获得key
                    String key = it.next();
                    return key;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Round-trips through text. getAsJsonObject throws when the object does not serialize to a
     * JSON object, for example a list, and that exception is caught, so the result is null.
     */
    public static org.json.JSONObject ObjectToJSONObject(Object obj){
        if(obj == null){
            return null;
        }
        try{
            Gson gson = new Gson();
            JsonObject jsonObject = gson.toJsonTree(obj).getAsJsonObject();
            org.json.JSONObject jSONObject=new org.json.JSONObject(String.valueOf(jsonObject));
            return jSONObject;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of ObjectToJSONObject for values that serialize to a JSON array, such as collections.
     * Anything else ends in null.
     */
    public static org.json.JSONArray ObjectToJSONArray(Object obj){
        if(obj == null){
            return null;
        }
        try{
            Gson gson = new Gson();
            JsonArray jsonArray = gson.toJsonTree(obj).getAsJsonArray();
            org.json.JSONArray jSONArray=new org.json.JSONArray(String.valueOf(jsonArray));
            return jSONArray;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String Object2JsonString(Object obj) {
        if (obj == null) return null;
        // The registered deserializer builds each list element with the item type taken from the
        // generic parameter, so typeOfT must be a ParameterizedType. A non-array value becomes the
        // shared immutable empty list.
        Gson gson = new GsonBuilder().registerTypeHierarchyAdapter(List.class, new JsonDeserializer<List<?>>() {
            @Override
            public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json.isJsonArray()) {
                    JsonArray array = json.getAsJsonArray();
                    Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
                    List list = new ArrayList();
                    for (int i = 0; i < array.size(); i++) {
                        list.add(context.deserialize(array.get(i), itemType));
                    }
                    return list;
                } else {
                    return Collections.EMPTY_LIST;
                }
            }
        }).create();
        return gson.toJson(obj);
    }


    /**
     * Stores an org.json JSONObject as a quoted JSON string holding its text, and read turns such
     * a string back into a JSONObject, so both directions agree on that string form.
     */
    public static class JSONObjectTypeAdapter extends TypeAdapter<JSONObject> {

        @Override
        public void write(JsonWriter out, JSONObject value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value.toString());
        }

        @Override
        public JSONObject read(JsonReader in) throws IOException {
            JsonToken jsonToken = in.peek();
            switch (jsonToken) {
                // Text that is not valid JSON for an object gives null instead of failing the
                // whole parse.
                case STRING:
                    String jsonText = in.nextString();
                    try {
                        JSONObject obj = new JSONObject(jsonText);
                        return obj;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                default:
                    // At END_OBJECT nothing is consumed, so the reader stays positioned for the
                    // enclosing object to close.
                    if (in.peek() == JsonToken.END_OBJECT) {
                        return null;
                    }
                    // a value that is not a JSON string is skipped and read as null
                    in.skipValue();
                    return null;
            }
        }
    }
};
