package com.evmerel.android.app.live.polyv.watch

import com.evmerel.android.app.bean.live.LiveProduct
import com.google.gson.reflect.TypeToken

/**
 * 用于解析WebSocket刷新商品列表数据的TypeToken
 */
class RefreshProductListTypeToken : TypeToken<List<LiveProduct?>?>()
