/*
 * Declares one callback taking a Gson TypeToken, a String and a JsonToken.
 */
package com.evmerel.android.app.network.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public interface JsonCallback {
    void onTypeException(TypeToken<?> mType, String mValue, JsonToken mToken);
}
