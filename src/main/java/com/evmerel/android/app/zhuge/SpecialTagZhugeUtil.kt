/*
 * Forwards special-tag share clicks to the general share-event builders. It fixes the detail-page
 * position and picks the image or link style from the config strategy type.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy

// 点击分享到微信、朋友圈、微博按钮
fun clickSpecialTagDetailShare(channel: String?, tagSpecial: TagSpecial) {
    zhugeShareDetailClickEvent(tagSpecial, "专题详情页", channel)
}

// 分享弹窗中点击分享方式
fun clickSpecialTagShareWay(channel: String, configStrategy: BaseConfigStrategy, specialTag: TagSpecial) {
    zhugeShareClickChannelEvent(specialTag, channel, configStrategy is IImageConfigStrategy)
}
