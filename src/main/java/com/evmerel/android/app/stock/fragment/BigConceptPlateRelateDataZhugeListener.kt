/*
 * Reports a click in the related-data list through ZhugeUtil.getInstance5().trackWithAttrs, with
 * one shared event name and a type label chosen by the clicked item's class. An Article sends its
 * title and postGuid, and a Word sends its title and guid. Items of any other type are not
 * reported.
 */
package com.evmerel.android.app.stock.fragment

import com.evmerel.android.app.bean.Article
import com.evmerel.android.app.bean.Word
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.zhuge.ZhugeUtil

class BigConceptPlateRelateDataZhugeListener :
        BigConceptPlateRelateDataViewHolder.ItemClickZhugeMarkListener {
    override fun zhugeMark(any: Any) {
        if (any is Article) {
            ZhugeUtil.getInstance5().trackWithAttrs(
                "【科股】要闻-概念板块-点击底部分类内容",
                "名称", any.title,
                "ID", any.postGuid.toString(),
                "类型", "文章"
            )
        } else if (any is Word) {
            ZhugeUtil.getInstance5().trackWithAttrs(
                "【科股】要闻-概念板块-点击底部分类内容",
                "名称", any.title,
                "ID", any.guid.toString(),
                "类型", "快报"
            )
        }
    }
}
