/*
 * Gson adapter that reads BigDecimal from JSON numbers or strings and writes it back as a JSON
 * number.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

public class BigDecimalTypeAdapter extends TypeAdapter<BigDecimal> {

    public BigDecimalTypeAdapter() {
    }

    @Override
    public BigDecimal read(JsonReader reader) throws IOException {
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            // NUMBER tokens are read through nextString to keep their literal text, so 0.1 stays
            // exactly 0.1 instead of passing through a double.
            case NUMBER:
            case STRING: {
                String result = reader.nextString();
                // An empty string maps to zero, not null; other non-numeric text makes the
                // BigDecimal constructor throw NumberFormatException.
                if (result == null || "".equals(result)) {
                    return new BigDecimal(0);
                }
                return new BigDecimal(result);
            }
            case NULL:
                reader.nextNull();
                return null;
            // Objects, arrays and booleans are consumed and read as null.
            default:
                reader.skipValue();
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, BigDecimal value) throws IOException {
        out.value(value);
    }
}
