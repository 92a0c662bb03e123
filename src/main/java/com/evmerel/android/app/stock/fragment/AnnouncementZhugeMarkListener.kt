/*
 * Reports a click on an announcement item to ZhugeUtil analytics with its title and its id as a
 * string, null when the id is absent; clicks on any other item type are ignored.
 */
package com.evmerel.android.app.stock.fragment

import com.evmerel.android.app.bean.stock.Announcement
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.zhuge.ZhugeUtil

class AnnouncementZhugeMarkListener : BigConceptPlateRelateDataViewHolder.ItemClickZhugeMarkListener {
    override fun zhugeMark(any: Any) {
        if (any is Announcement) {
            ZhugeUtil.getInstance5().track(
                "【科股】公告-点击公告",
                "公告名称",
                any.title,
                "公告ID",
                any.id?.toString()
            )
        }
    }
}
