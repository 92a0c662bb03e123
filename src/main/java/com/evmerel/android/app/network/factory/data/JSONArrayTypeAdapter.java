/*
 * Bridges org.json JSONArray and Gson: reads a value as a Gson JsonElement tree and re-parses its
 * text as a JSONArray, and writes by turning the array's text back into a tree.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayTypeAdapter extends TypeAdapter<JSONArray> {
  public TypeAdapter<JsonElement> mProxy;

  public JSONArrayTypeAdapter() {
    mProxy = TypeAdapters.JSON_ELEMENT;
  }

  public JSONArray read(JsonReader in) throws IOException {
    JsonElement obj = mProxy.read(in);
    // Non-array values, including JSON null, are still consumed but yield null; a JSONException is
    // printed and also yields null.
    if (obj.isJsonArray()) {
      try {
        return new JSONArray(obj.toString());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public void write(JsonWriter out, JSONArray array) throws IOException {
    if (array == null) {
      out.nullValue();
    } else
      mProxy.write(out, mProxy.fromJson(array.toString()));
  }
}
