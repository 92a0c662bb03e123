/*
 * Gson adapter that reads Double from JSON numbers or numeric strings and writes it as a JSON
 * number.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class DoubleTypeAdapter extends TypeAdapter<Double> {

    public DoubleTypeAdapter() {

    }

    @Override
    public Double read(JsonReader reader) throws IOException {
        // 处理string->double序列化
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            case STRING:
                String result = reader.nextString();
                // An empty string yields 0.0 instead of failing; other text such as "abc" makes
                // parseDouble throw NumberFormatException.
                if (result == null || "".equals(result)) {
                    return 0.0d;
                }
                return Double.parseDouble(result);
            case NUMBER:
                return reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            // Booleans, objects and arrays are consumed and then rejected with
            // IllegalArgumentException, so no null or default is substituted.
            default:
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }
}
