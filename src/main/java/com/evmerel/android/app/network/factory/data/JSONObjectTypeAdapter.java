/*
 * Bridges org.json JSONObject and Gson: reads a value as a Gson JsonElement tree and re-parses its
 * text as a JSONObject, and writes by turning the object's text back into a tree.
 */
package com.evmerel.android.app.network.factory.data;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectTypeAdapter extends TypeAdapter<JSONObject> {
  public TypeAdapter<JsonElement> mProxy;

  public JSONObjectTypeAdapter() {
    mProxy = TypeAdapters.JSON_ELEMENT;
  }

  public JSONObject read(JsonReader in) throws IOException {
    JsonElement obj = mProxy.read(in);
    // Non-object values, including JSON null, are still consumed but yield null; a JSONException
    // is printed and also yields null.
    if (obj.isJsonObject()) {
      try {
        return new JSONObject(obj.toString());
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public void write(JsonWriter out, JSONObject object) throws IOException {
    if (object == null) {
      out.nullValue();
    } else
      mProxy.write(out, mProxy.fromJson(object.toString()));
  }
}
