/*
 * Gson adapter that reads Boolean from JSON booleans, strings and numbers and writes it as a JSON
 * boolean.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    public BooleanTypeAdapter() {
    }

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            // 处理当true/false被解析为其他类型..
            case STRING:
                // parseBoolean ignores case, so "TRUE" gives true and any other text, including
                // "1" or "", gives false.
                return Boolean.parseBoolean(reader.nextString());
            case BOOLEAN:
                return reader.nextBoolean();
            case NUMBER:
                // Any nonzero integer is true, so 2 gives true and 0 gives false.
                return reader.nextInt() != 0;
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Objects and arrays are skipped, then rejected.
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(value);
    }
}
