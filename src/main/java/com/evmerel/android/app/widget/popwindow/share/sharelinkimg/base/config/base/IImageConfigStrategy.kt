/*
 * Marks a share configuration as image-based, which changes WhatsApp sharing and tracking.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base

interface IImageConfigStrategy : IConfigStrategy {

}
