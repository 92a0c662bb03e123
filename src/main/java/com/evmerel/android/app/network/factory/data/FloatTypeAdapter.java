/*
 * Gson adapter that reads Float from JSON numbers or numeric strings, mapping an empty string to
 * 0, and writes it as a JSON number.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class FloatTypeAdapter extends TypeAdapter<Float> {

    public FloatTypeAdapter() {

    }

    @Override
    public Float read(JsonReader reader) throws IOException {
        // 处理string->float序列化
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            case STRING:
                String result = reader.nextString();
                if (result == null || "".equals(result)) {
                    return 0f;
                }
                return Float.parseFloat(result);
            case NUMBER:
                // Numbers are read as double and narrowed, so 0.1 becomes the nearest float, 0.1f,
                // and values beyond the float range become infinity.
                return (float) reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            // Booleans, objects and arrays are skipped, then rejected.
            default:
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter out, Float value) throws IOException {
        out.value(value);
    }
}
