/*
 * Converts between app objects, Gson trees, JSON text and org.json JSONObject or JSONArray values,
 * and reads the first URL, width or height out of image maps. toJson builds a new Gson on each
 * call, with a List deserializer that sends lists to parseList. fromJson and fromObject use a
 * second, plain Gson that getGson creates lazily and keeps in a shared volatile field. The image
 * and key helpers serialize their argument with GsonFactory's singleton Gson and re-parse the text
 * as a JSONObject. Most helpers return null or 0 on null input and print, rather than rethrow,
 * conversion errors.
 */
package com.evmerel.android.app.util;

import androidx.annotation.Nullable;

import com.evmerel.android.app.bean.Article;
import com.evmerel.android.app.bean.Auction;
import com.evmerel.android.app.bean.Event;
import com.evmerel.android.app.bean.Product;
import com.evmerel.android.app.bean.PushUrl;
import com.evmerel.android.app.bean.TagSpecial;
import com.evmerel.android.app.bean.Video;
import com.evmerel.android.app.bean.Word;
import com.evmerel.android.app.bean.ad.Ad;
import com.evmerel.android.app.bean.atlas.Atlas;
import com.evmerel.android.app.bean.fm.FmAlbum;
import com.evmerel.android.app.bean.fm.FmAudio;
import com.evmerel.android.app.bean.live.OfficialLive;
import com.evmerel.android.app.bean.live.PersonalLive;
import com.evmerel.android.app.bean.pro.Report;
import com.evmerel.android.app.bean.question.Audio;
import com.evmerel.android.app.bean.question.Course;
import com.evmerel.android.app.bean.stock.BigConceptPlate;
import com.evmerel.android.app.bean.stock.StockNews;
import com.evmerel.android.app.bean.video.VideoTopic;
import com.evmerel.android.app.glance.bean.Glance;
import com.evmerel.android.app.network.factory.GsonFactory;
import com.evmerel.android.app.square.bean.Attitude;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Maps a content type string to the bean class for that kind of item; both "focus-post" and
     * "post" map to Article.
     */
    public static final HashMap<String, Class> classByType = new HashMap<>();
    /**
     * Display label per content type string. It has fewer keys than classByType: "focus-post",
     * "weitaidu", "big_concept_plate", "tmtpro_report" and "stock_news" have no label, so
     * HashMap.get returns null for them.
     */
    public static final HashMap<String, String> labelByType;
    static {
        classByType.put("focus-post", Article.class);
        classByType.put("post", Article.class);
        classByType.put("word", Word.class);
        classByType.put("auction", Auction.class);
        classByType.put("tag-special", TagSpecial.class);
        classByType.put("event", Event.class);
        classByType.put("ad", Ad.class);
        classByType.put("video_article", Video.class);
        classByType.put("audio_topic", Course.class);
        classByType.put("audio", Audio.class);
        classByType.put("video_topic", VideoTopic.class);
        classByType.put("atlas", Atlas.class);
        classByType.put("live_stream", OfficialLive.class);
        classByType.put("personal_live_stream", PersonalLive.class);
        classByType.put("fm_albums", FmAlbum.class);
        classByType.put("fm_audios", FmAudio.class);
        classByType.put("product_show", Product.class);
        classByType.put("url", PushUrl.class);
        classByType.put("weitaidu", Attitude.class);
        classByType.put("big_concept_plate", BigConceptPlate.class);
        classByType.put("tmtpro_report", Report.class);
        classByType.put("stock_news", StockNews.class);
        classByType.put("glance", Glance.class);

        labelByType = new HashMap<>();
        labelByType.put("post", "文章");
        labelByType.put("word", "快报");
        labelByType.put("auction", "竞拍");
        labelByType.put("tag-special", "专题");
        labelByType.put("event", "活动");
        labelByType.put("ad", "广告");
        labelByType.put("video_article", "视频");
        labelByType.put("audio_topic", "课程");
        labelByType.put("audio", "音频");
        labelByType.put("video_topic", "视频专题");
        labelByType.put("atlas", "图集");
        labelByType.put("live_stream", "官方直播");
        labelByType.put("personal_live_stream", "个人直播");
        labelByType.put("fm_albums", "音频专辑");
        labelByType.put("fm_audios", "音频");
        labelByType.put("product_show", "产品");
        labelByType.put("url", "URL");
        labelByType.put("glance", "一览");
    }

    /**
     * Set on the first getGson call; volatile so other threads see the assigned instance.
     */
    private static volatile Gson gson = null;

    // Reads a JSONObject that was written as a JSON string value
    public static class JsonObjectAdapter extends TypeAdapter<JSONObject> {
        /**
         * Peeks tokens until END_OBJECT. A STRING token is parsed as JSON text into a JSONObject,
         * and a parse error gives null. A NULL token is consumed and gives null. Only these two
         * tokens produce a result.
         */
        @Override
        public JSONObject read(JsonReader jsonReader) throws IOException {
            JsonToken jt = jsonReader.peek();
            while (jt != JsonToken.END_OBJECT) {
                switch (jt) {
                    case STRING:
                        try {
                            String jsonObjectStr = jsonReader.nextString();
                            JSONObject jsonObject = new JSONObject(jsonObjectStr);
                            return jsonObject;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }
                    case NULL:
                        jsonReader.nextNull();
                        return null;
                    default:
                        break;
                }
                jt = jsonReader.peek();
            }
            return null;
        }

        /**
         * Writes the object as one string value holding its JSON text, so {"a":1} becomes
         * "{\"a\":1}", the form read expects.
         */
        @Override
        public void write(JsonWriter jsonWriter, JSONObject jsonObject) throws IOException {
            if (jsonObject == null) {
                jsonWriter.nullValue();
                return;
            }

            jsonWriter.value(jsonObject.toString());
        }
    }

    /**
     * Null input returns null instead of the text "null". The List adapter is a JsonDeserializer,
     * so it shapes parsing done through that Gson, not the serialized output.
     */
    public static String toJson(Object src) {
        if (src == null) {
            return null;
        }
        return new GsonBuilder()
                .registerTypeHierarchyAdapter(List.class, (JsonDeserializer<List>) (element, type, context) -> parseList(element, type, context))
                .create()
                .toJson(src);
    }

    /**
     * Serializes to a Gson tree, requires it to be an array, then turns it into text by string
     * concatenation and re-parses it with org.json. A non-array result makes getAsJsonArray throw;
     * that error, like any parse error, is printed and null is returned.
     */
    public static JSONArray toJsonArray(Object o) {
        if (o == null) {
            return null;
        }
        try {
            Gson singletonGson = GsonFactory.getSingletonGson();
            JSONArray jsonArray = new JSONArray(singletonGson.toJsonTree(o).getAsJsonArray() + "");
            return jsonArray;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same round trip as toJsonArray, but the tree must be a JSON object; otherwise the error is
     * printed and null is returned.
     */
    public static JSONObject toJsonObject(Object o) {
        if (o == null) {
            return null;
        }
        try {
            Gson singletonGson = GsonFactory.getSingletonGson();
            JSONObject jsonObject = new JSONObject(singletonGson.toJsonTree(o).getAsJsonObject() + "");
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies data into another class by matching JSON field names: o is serialized with toJson and
     * parsed back as clazz. A null o gives null JSON text, and Gson returns null for it.
     */
    public static <T> T fromObject(Object o, Class<T> clazz) {
        String jsonString = toJson(o);
        Gson gson = getGson();
        T t = gson.fromJson(jsonString, clazz);
        return t;
    }

    /**
     * Uses the shared plain Gson from getGson, which has no custom adapters.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {
        Gson gson = getGson();
        T t = gson.fromJson(jsonString, clazz);
        return t;
    }

    /**
     * Expects o to serialize to an object whose values are arrays of image objects. The first key
     * with a non-empty array returns element 0's "height", e.g. {"thumb":[{"height":120}]} gives
     * 120. A value that is not an array, or a missing "height", throws; the error is caught and 0
     * is returned.
     */
    public static int getImageHeight(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            Gson singletonGson = GsonFactory.getSingletonGson();
            JSONObject jsonObject = new JSONObject(singletonGson.toJsonTree(o).getAsJsonObject() + "");
            if (jsonObject.length() > 0) {
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        return jsonArray.getJSONObject(0).getInt("height");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Looks only at the first key. A String value is returned as is; otherwise the value should be
     * a list of objects, and the first one's "url" is returned, e.g. {"thumb":[{"url":"a"}]} gives
     * "a". In the JSONObject branch, failures are printed and give null. The Map branch casts
     * without a try, so a value that is not an ArrayList of Maps throws to the caller. Any other
     * input type gives null.
     */
    @Nullable
    public static String getFirstUrl(@Nullable Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) o;
            Iterator<String> iterator = jsonObject.keys();
            String key = iterator.hasNext() ? iterator.next() : null;
            if (key == null) {
                return null;
            }
            Object object = jsonObject.opt(key);
            if (object instanceof String) {
                return (String) object;
            } else {
                try {
                    JSONArray jsonArray = (JSONArray) object;
                    if (jsonArray.length() > 0)
                        return (String) ((JSONObject) jsonArray.get(0)).get("url");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (o instanceof Map) {
            Map map = (Map) o;
            Set keySet = map.keySet();
            String key = keySet.iterator().hasNext() ? (String) keySet.iterator().next() : null;
            if (key == null) {
                return null;
            }
            Object object = map.get(key);
            if (object instanceof String) {
                return (String) object;
            } else {
                ArrayList arrayList = (ArrayList) object;
                // Relies on AppCommonUtils.isListEmpty to return null for an empty list before
                // element 0 is read.
                return AppCommonUtils.isListEmpty(arrayList) ? null : (String)((Map)arrayList.get(0)).get("url");
            }
        }
        return null;
    }

    /**
     * Works like the Map branch of getFirstUrl but reads the given key. The first key only serves
     * to return null for an empty map.
     */
    @Nullable
    public static String getUrl(Object o, String key) {
        if (o == null) {
            return null;
        }
        if (o instanceof Map) {
            Map map = (Map) o;
            Set keySet = map.keySet();
            String firstKey = keySet.iterator().hasNext() ? (String) keySet.iterator().next() : null;
            if (firstKey == null) {
                return null;
            }
            Object object = map.get(key);
            if (object instanceof String) {
                return (String) object;
            } else {
                ArrayList arrayList = (ArrayList) object;
                return AppCommonUtils.isListEmpty(arrayList) ? null : (String)((Map)arrayList.get(0)).get("url");
            }
        }
        return null;
    }

    /**
     * Mirrors getImageHeight but reads "width" from the first image of the first non-empty array;
     * any failure gives 0.
     */
    public static int getImageWidth(Object o) {
        if (o == null) {
            return 0;
        }
        try {
            Gson singletonGson = GsonFactory.getSingletonGson();
            JSONObject jsonObject = new JSONObject(singletonGson.toJsonTree(o).getAsJsonObject() + "");
            if (jsonObject.length() > 0) {
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        return jsonArray.getJSONObject(0).getInt("width");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the first key of o's JSON object form. The loop body returns at once, so only one
     * key is read. An empty object, or a value that is not an object, gives null.
     */
    public static String getFirstKey(Object o) {
        if (o == null) {
            return null;
        }
        try {
            Gson singletonGson = GsonFactory.getSingletonGson();
            JSONObject jsonObject = new JSONObject(singletonGson.toJsonTree(o).getAsJsonObject() + "");
            if (jsonObject.length() > 0) {
                for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                    String key = it.next();
                    return key;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * The first call builds the instance while holding the class lock. It is a default Gson,
     * without the List deserializer that toJson registers.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (JsonUtil.class) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                gson = gsonBuilder.create();
            }
        }
        return gson;
    }

    // Non-array values deserialize to an empty list
    private static List parseList(JsonElement jsonElement, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // The target type must be parameterized, e.g. List<Video>; its first type argument becomes
        // the element type, and each array item is deserialized through context.
        if (jsonElement.isJsonArray()) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];

            List list = new ArrayList();
            for (int i = 0; i < jsonArray.size(); i++) {
                list.add(context.deserialize(jsonArray.get(i), type2));
            }
            return list;
        }
        // The shared immutable empty list: callers that try to add to it get
        // UnsupportedOperationException.
        return Collections.EMPTY_LIST;
    }
}
