/*
 * Gson adapter that reads Integer from JSON numbers or numeric strings, truncating fractions
 * instead of failing, and writes it as a JSON number. An empty string reads as 0 and JSON null as
 * null.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class IntegerTypeAdapter extends TypeAdapter<Integer> {

    public IntegerTypeAdapter() {

    }

    @Override
    public Integer read(JsonReader reader) throws IOException {
        // 处理string->int序列化
        JsonToken jsonToken = reader.peek();
        switch (jsonToken) {
            case STRING:
                String result = reader.nextString();
                if (result == null || "".equals(result)) {
                    return 0;
                }
                try {
                    return Integer.parseInt(result);
                } catch (NumberFormatException e) {
                    // A string like "3.7" fails parseInt and is truncated toward zero to 3.
                    // Out-of-range values clamp to the int range, and non-numeric text
                    // still throws.
                    return (int) new BigDecimal(result).setScale(0, RoundingMode.DOWN).doubleValue();
                }
            case NUMBER:
                // nextInt throws NumberFormatException for a fractional number such as 3.7 but
                // leaves that number unread, so nextDouble then reads the same 3.7 and the cast
                // truncates it to 3; a value above the int range clamps to Integer.MAX_VALUE.
                try {
                    return reader.nextInt();
                }catch (NumberFormatException e){
                    return (int)reader.nextDouble();
                }

            case NULL:
                reader.nextNull();
                return null;
            default:
                // Booleans, objects and arrays are skipped, then rejected.
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        out.value(value);
    }
}
