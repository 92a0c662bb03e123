package com.evmerel.android.app.stock.fragment

import com.evmerel.android.app.bean.stock.Announcement
import com.google.gson.reflect.TypeToken

/**
 * 公告列表数据  使用 TypeToken 来解析公告实体列表
 */

class AnnouncementTypeToken : TypeToken<List<Announcement>>() {

}
