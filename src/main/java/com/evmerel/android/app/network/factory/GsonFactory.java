/*
 * Builds the single Gson of the network layer, routing number, boolean, BigDecimal and org.json
 * reads through the factory.data adapters, so every parse that takes it from the field or the
 * getter follows the same rules. Each number type and boolean is registered twice, boxed and
 * primitive, because Gson looks up adapters by the exact declared type: a field declared int would
 * not reach an adapter registered only for Integer.
 */
package com.evmerel.android.app.network.factory;

import com.evmerel.android.app.network.factory.data.BigDecimalTypeAdapter;
import com.evmerel.android.app.network.factory.data.BooleanTypeAdapter;
import com.evmerel.android.app.network.factory.data.DoubleTypeAdapter;
import com.evmerel.android.app.network.factory.data.FloatTypeAdapter;
import com.evmerel.android.app.network.factory.data.IntegerTypeAdapter;
import com.evmerel.android.app.network.factory.data.JSONArrayTypeAdapter;
import com.evmerel.android.app.network.factory.data.JSONObjectTypeAdapter;
import com.evmerel.android.app.network.factory.data.LongTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;

/**
 * The one Gson of the network layer, with the lenient number/boolean adapters of
 * factory.data (a "" or "3.7" string read as a number, and so on) and org.json support.
 */
public class GsonFactory {

    /**
     * Built once when the class loads; a Gson instance is immutable and thread-safe once created,
     * so one instance serves every caller.
     */
    public static final Gson singletonGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(int.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Long.class, new LongTypeAdapter())
            .registerTypeAdapter(long.class, new LongTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .registerTypeAdapter(float.class, new FloatTypeAdapter())
            .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(double.class, new DoubleTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(BigDecimal.class, new BigDecimalTypeAdapter())
            .registerTypeAdapter(JSONObject.class, new JSONObjectTypeAdapter())
            .registerTypeAdapter(JSONArray.class, new JSONArrayTypeAdapter())
            .create();

    /**
     * Returns the same instance as the field, for callers that prefer a method.
     */
    public static Gson getSingletonGson() {
        return singletonGson;
    }
}
