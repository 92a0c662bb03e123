/*
 * Gson adapter that reads Long from JSON numbers or numeric strings, truncating fractions, and
 * writes it as a JSON number; an empty string reads as 0.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class LongTypeAdapter extends TypeAdapter<Long> {

    public LongTypeAdapter() {
    }

    @Override
    public Long read(JsonReader reader) throws IOException {
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            case STRING:
                String result = reader.nextString();
                if (result == null || "".equals(result)) {
                    return 0l;
                }
                try {
                    // A fractional string like "2.9" fails parseLong, and BigDecimal.longValue
                    // then drops the fraction, giving 2.
                    return Long.parseLong(result);
                } catch (NumberFormatException e) {
                    return new BigDecimal(result).longValue();
                }
            case NUMBER:
                try {
                    // nextLong rejects 2.9 but leaves the number unread, so nextString gets its
                    // literal text for the same BigDecimal truncation.
                    return reader.nextLong();
                } catch (NumberFormatException e) {
                    return new BigDecimal(reader.nextString()).longValue();
                }
            case NULL:
                reader.nextNull();
                return null;
            default:
                // Booleans, objects and arrays are skipped and then rejected by the throw below.
                reader.skipValue();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }
}
