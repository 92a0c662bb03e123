/*
 * Base for share models, adding a nullable config strategy slot to the ShareModel contract.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base

import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base.BaseConfigStrategy

abstract class BaseShareModel : ShareModel {
    /**
     * 配置
     */
    var config: BaseConfigStrategy? = null
}
