/*
 * Routes TagSpecial shares into the generic share trackers, tagging detail-page channel taps with
 * that page's position and marking dialog clicks as image style when the strategy is an
 * IImageConfigStrategy.
 */
package com.evmerel.android.app.zhuge

import com.evmerel.android.app.bean.TagSpecial
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.IImageConfigStrategy

fun trackSpecialDetailPageToChannel(channel: String?, tagSpecial: TagSpecial) {
    trackShareToAny(tagSpecial, "专题详情页", channel)
}

fun trackSpecialShareDialog(channel: String, configStrategy: BaseConfigStrategy, specialTag: TagSpecial) {
    trackShareDialogClick(specialTag, channel, configStrategy is IImageConfigStrategy)
}
