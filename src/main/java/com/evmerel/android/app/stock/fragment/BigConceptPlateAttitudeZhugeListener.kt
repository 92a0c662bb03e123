/*
 * Reports a click on an attitude in the plate list by passing its content and guid, a fixed event
 * name and type label to ZhugeUtil's trackWithAttrs.
 */
package com.evmerel.android.app.stock.fragment

import com.evmerel.android.app.square.bean.Attitude
import com.evmerel.android.app.square.widget.AttitudeView
import com.evmerel.android.app.zhuge.ZhugeUtil

class BigConceptPlateAttitudeZhugeListener : AttitudeView.AfterItemClickZhugeListener {
    override fun zhugeMark(attitude: Attitude?) {
        ZhugeUtil.getInstance().trackWithAttrs("【科股】要闻-概念板块-点击底部分类内容",
            "名称", attitude?.content,
            "ID", attitude?.guid,
            "类型", "微钛度"
        )
    }
}
