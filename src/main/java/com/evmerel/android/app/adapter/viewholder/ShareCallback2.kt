/*
 * Adapts DefaultShareCallback to take the platform class first, then forwards both arguments in
 * the parent's order.
 */
package com.evmerel.android.app.adapter.viewholder

import com.evmerel.android.app.socialcomm.platform.BasePlatform
import com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.Shareable
import app.share.DefaultShareCallback

class ShareCallback2(c: Class<out BasePlatform>, shareable: Shareable) : DefaultShareCallback(shareable, c)
