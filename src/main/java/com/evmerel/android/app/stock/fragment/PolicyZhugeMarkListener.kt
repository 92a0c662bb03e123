/*
 * Reports a click on a policy item to ZhugeUtil analytics with its title and id; clicks on any
 * other item type are ignored.
 */
package com.evmerel.android.app.stock.fragment

import com.evmerel.android.app.bean.stock.Policy
import com.evmerel.android.app.stock.viewholder.BigConceptPlateRelateDataViewHolder
import com.evmerel.android.app.zhuge.ZhugeUtil

class PolicyZhugeMarkListener : BigConceptPlateRelateDataViewHolder.ItemClickZhugeMarkListener {
    override fun zhugeMark(any: Any) {
        if (any is Policy) {
            ZhugeUtil.getInstance5().track(
                "【科股】政策-点击政策",
                "政策名称",
                any.title,
                "政策ID",
                any.id
            )
        }
    }

}
