/*
 * Carries the generic List<AnnouncementClassify> type for Gson deserialization.
 */
package com.evmerel.android.app.stock.fragment

import com.evmerel.android.app.bean.stock.AnnouncementClassify
import com.google.gson.reflect.TypeToken

class ClassifyListTypeToken : TypeToken<List<AnnouncementClassify>>()
