/*
 * Marks a share configuration as link-based; it adds no members.
 */
package com.evmerel.android.app.widget.popwindow.share.sharelinkimg.base.config.base

interface ILinkConfigStrategy : IConfigStrategy {

}
