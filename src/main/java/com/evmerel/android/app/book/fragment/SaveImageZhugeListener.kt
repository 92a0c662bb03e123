/*
 * When an image is long-pressed and saved in the payment-success dialog, reports an analytics
 * event as label/value pairs with the current book's type, title and ID. Nothing is sent when no
 * book is held.
 */
package com.evmerel.android.app.book.fragment

import android.view.View
import com.evmerel.android.app.book.CustomerServiceDialogFragment
import com.evmerel.android.app.book.manager.DrGuoDataManager
import com.evmerel.android.app.zhuge.ZhugeUtil

/**
 * 保存图片事件
 */
class SaveImageZhugeListener : CustomerServiceDialogFragment.ZhugeListener {
    override fun clickSaveImage(viewId: View) {
        val book = DrGuoDataManager.getInstance().bookLiveData.value
        book?.let {
            ZhugeUtil.getInstance().elementsObject(
                "【支付成功弹窗】长按保存",
                "商品类型",
                if (book.isDrGuoType()) "讲书" else "演讲",
                "商品名称",
                book.title,
                "商品ID",
                book.guid.toString(),
            )
        }
    }
}
