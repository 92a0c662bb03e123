/*
 * Gson type token that keeps the List<LiveProduct> element type for deserialization.
 */
package com.evmerel.android.app.live.polyv.watch

import com.evmerel.android.app.bean.live.LiveProduct
import com.google.gson.reflect.TypeToken

class LiveProductListType : TypeToken<List<LiveProduct>>() {}
